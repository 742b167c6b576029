/*
 * Tests the JavaScript bridge AndroidInterface, which WebAgentActivity registers on its WebView
 * under the name "android". Commands go in as JSON with an Action and a Data field. The tests
 * check what each command returns, which screens it starts with which extras, and the toasts and
 * RxBus events it produces. They also follow QQ and WeChat login from the SDK callbacks, through
 * app-only broadcasts, to the bridge's login request. Started activities are read from the
 * application's queue, so each test drains that queue before the step under check.
 */
package com.privatra.author;

import android.content.Intent;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.base.Constant;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.ContributionDetailActivity;
import com.privatra.author.ui.activity.DivisionActivity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.NewWorksActivity;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.webview.AndroidInterface;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.privatra.author.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import backend.AuthorServer;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends AppTestCase {

    /**
     * Kept so that tests can check whether the page finishes.
     */
    private WebAgentActivity page;

    private AndroidInterface openPage(String url, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAgentActivity.class)
                .putExtra("url", url).putExtra("content", content);
        page = Robolectric.buildActivity(WebAgentActivity.class, intent).setup().get();
        // Fetches the object the page registered as "android" from the first WebView in the
        // window.
        return (AndroidInterface) shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("android");
    }

    private static String command(String action, Object data) throws Exception {
        // A bridge command has the shape {"Action": action, "Data": data}.
        return new JSONObject().put("Action", action).put("Data", data).toString();
    }

    private static JSONObject open(String url, String key, String value) throws Exception {
        // Builds the "open" payload with bid 1001 plus one extra key, for example
        // {"url":"/book/chapter","data":{"bid":"1001","cid":"9001"}}.
        return new JSONObject().put("url", url).put("data", new JSONObject().put("bid", "1001").put(key, value));
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns from the queue, so successive calls read
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String token() {
        return SharedPreferencesUtil.getInstance().getString("privatra_author_token");
    }

    /** app/thirdlogin.do with the ids QQ / WeChat hand back for the broadcast's openid / code */
    private void thirdLogin(AndroidInterface bridge, String type, String openid, String unionid) throws Exception {
        // getUserCode is private, so the test calls it by reflection with the type, openid and
        // unionid the SDKs would supply.
        Method getUserCode = AndroidInterface.class.getDeclaredMethod("getUserCode", String.class, String.class, String.class);
        getUserCode.setAccessible(true);
        getUserCode.invoke(bridge, type, openid, unionid);
    }

    @Test
    public void webBridge() throws Exception {
        AndroidInterface bridge = openPage(Constant.router_log_in, null);
        String token = server.login(AuthorServer.AUTHOR_NAME, AuthorServer.PASSWORD);
        // The userToken command writes the token into the app's preferences.
        bridge.do_command(command("userToken", new JSONObject().put("token", token)));
        assertEquals(token, token());
        JSONObject parameter = new JSONObject(bridge.do_command(command("getParameter", "")));
        assertEquals(token, parameter.getString("token"));
        // getParameter gives the page the stored token and the stub server's base URL.
        assertEquals(server.baseUrl(), parameter.getString("baseUrl"));

        // Drains the start made while opening the page, so the next read sees the start caused by
        // the bridge.
        nextStarted();
        // The route's query parameters become string extras on the started screen.
        bridge.do_command(command("open", new JSONObject().put("url", "/division?date=2026-10&bid=1001&bookname=星河剑尊&type=1")));
        Intent division = nextStarted();
        assertEquals(DivisionActivity.class.getName(), division.getComponent().getClassName());
        assertEquals("星河剑尊", division.getStringExtra("bookname"));
        assertEquals("1", division.getStringExtra("type"));
        bridge.do_command(command("open", new JSONObject().put("url", "/contribution/detail?bid=1001&date=2026-10")));
        Intent contribution = nextStarted();
        assertEquals(ContributionDetailActivity.class.getName(), contribution.getComponent().getClassName());
        assertEquals("1001", contribution.getStringExtra("bid"));
        assertEquals("2026-10", contribution.getStringExtra("date"));
    }

    @Test
    public void thirdPartyLoginResult() throws Exception {
        // The QQ listener and the WeChat entry activity each send one broadcast, in that order, so
        // they are the last two in the list.
        QQApi.getInstance().getQqLoginListener().onComplete(new JSONObject().put("access_token", "qq-access").put("openid", "qq-openid"));
        SendAuth.Resp wxAuth = new SendAuth.Resp();
        wxAuth.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(wxAuth);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent qq = sent.get(sent.size() - 2);
        Intent wx = sent.get(sent.size() - 1);
        assertEquals("qq-openid", qq.getStringExtra("openid"));
        assertEquals("wx-code", wx.getStringExtra("code"));
        // 登录凭据只发给本应用
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), qq.getPackage());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), wx.getPackage());

        // the login page's bridge listens for both (it then asks QQ / WeChat for the unionid)
        AndroidInterface bridge = openPage(Constant.router_log_in, null);
        // Opening the login page registers exactly one receiver for each broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(qq).size());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(wx).size());

        thirdLogin(bridge, "qq", "qq-openid", "qq-unionid-0001");
        // With this unionid the login succeeds: a token is stored, HomeActivity starts and the
        // page finishes.
        waitFor(() -> !token().isEmpty());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void unboundThirdPartyLoginOpensImprovePage() throws Exception {
        AndroidInterface bridge = openPage(Constant.router_log_in, null);
        nextStarted();
        thirdLogin(bridge, "weixin", "wx-openid", "wx-unionid-unbound");
        // Waits until the background login request has queued the next page.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent improve = nextStarted();
        assertEquals(WebAgentActivity.class.getName(), improve.getComponent().getClassName());
        // An unbound id opens the improve page with the type, openid and unionid as query
        // parameters, and no token is stored.
        assertEquals("home/improve?type=weixin&openid=wx-openid&unionid=wx-unionid-unbound", improve.getStringExtra("url"));
        assertEquals("", token());
    }

    @Test
    public void bridgeOpenRoutesToScreens() throws Exception {
        AndroidInterface bridge = openPage(Constant.router_home_message, null);
        nextStarted();
        // A chapter route opens WorksDetailActivity at position 1, with the chapter id and a
        // BookEntity carrying the bid.
        bridge.do_command(command("open", open("/book/chapter", "cid", "9001")));
        Intent chapter = nextStarted();
        assertEquals(WorksDetailActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(1, chapter.getIntExtra("position", -1));
        assertEquals("9001", chapter.getStringExtra("cid"));
        assertEquals("1001", ((BookEntity) chapter.getSerializableExtra("BookEntity")).getBid());

        // The timer route opens position 2 and passes chapterid as "id".
        bridge.do_command(command("open", open("/target/time", "chapterid", "5003")));
        Intent timer = nextStarted();
        assertEquals(2, timer.getIntExtra("position", -1));
        assertEquals("5003", timer.getStringExtra("id"));

        bridge.do_command(command("open", open("/book/edit", "x", "")));
        assertEquals(NewWorksActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A route with no native screen opens in a new WebAgentActivity with the same url.
        bridge.do_command(command("open", new JSONObject().put("url", Constant.router_help)));
        Intent web = nextStarted();
        assertEquals(WebAgentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constant.router_help, web.getStringExtra("url"));
    }

    @Test
    public void bridgePageCommands() throws Exception {
        AndroidInterface bridge = openPage(Constant.router_fee_lv2, "{\"bid\":\"1001\"}");
        nextStarted();
        // fee_lv2 returns the page's "content" extra unchanged.
        assertEquals("{\"bid\":\"1001\"}", bridge.do_command(command("fee_lv2", "")));
        bridge.do_command(command("toast", "已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // Subscribed before the command, so the event posted by endRefresh is captured.
        TestObserver<EpubEvent.endRefresh> refreshed = RxBus.getInstance().toObservable(EpubEvent.endRefresh.class).test();
        bridge.do_command(command("endRefresh", Constant.router_home_profit));
        assertEquals(Constant.router_home_profit, refreshed.values().get(0).getUrl());
        refreshed.dispose();

        // openOtherBrowser hands the address to an external app through ACTION_VIEW.
        bridge.do_command(command("openOtherBrowser", "https://example.com/help"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/help", browser.getDataString());

        // The test environment has neither QQ nor WeChat installed, so both login commands only
        // show the install hint.
        bridge.do_command(command("loginByQQ", ""));
        assertEquals("请先安装QQ!", ShadowToast.getTextOfLatestToast());
        bridge.do_command(command("loginByWX", ""));
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());

        // A command without Data is accepted; back finishes the page.
        bridge.do_command("{\"Action\":\"back\"}");
        // Waits with looper idling, since finishing may happen in posted work.
        waitFor(() -> page.isFinishing());
    }
}

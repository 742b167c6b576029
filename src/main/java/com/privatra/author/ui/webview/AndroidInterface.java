/*
 * Bridges a web page shown in AgentWeb to native Android code. The page calls do_command with a
 * JSON string holding an Action and its Data, and the method either returns a string to the page
 * or opens screens, shows toasts, navigates back or starts a QQ or WeChat login. Login runs across
 * several threads: the login side sends a broadcast, closeReceiver catches it, a background thread
 * turns the result into a unionid over HTTP, and getUserCode sends that to the app server. The
 * constructor registers the receiver, so destory must be called to unregister it and release the
 * activity.
 */
package com.privatra.author.ui.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.Instance.WXApi;
import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.application.MyApplication;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.LoadDialog;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.NewWorksActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.Convert;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.FinishActivityManager;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.RxUtil;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterface {
    private final static String JSON_KEY_ACTION = "Action";
    private final static String JSON_KEY_DATA = "Data";
    /**
     * Action names the page can send. do_command compares them ignoring case.
     */
    private final static String getParameter = "getParameter";
    private final static String userToken = "userToken";
    private final static String fee_lv2 = "fee_lv2";
    private final static String JSON_OPEN= "open";
    private final static String JSON_login_by_qq = "loginByQQ";
    private final static String JSON_login_by_wx = "loginByWX";
    private static final String JSON_OPEN_OTHER_BROWER = "openOtherBrowser";   // 打开第三方浏览器
    private final static String JSON_BACK_WEB = "back";

    /**
     * Broadcast actions that closeReceiver is registered for. A login result only reaches this
     * class if its intent carries one of these actions.
     */
    public static String QQ_LOGIN_ACTION = "android.intent.action.qq_login";
    public static String WX_LOGIN_ACTION = "android.intent.action.wx_login";
    private AgentWeb superWeb;
    private Activity activity;
    /**
     * Returned unchanged to the page for the fee_lv2 action.
     */
    private String web_param;
    private boolean mCodeReceiverRegistered = false;
    /**
     * Static, so each new instance overwrites the value set by the previous one.
     */
    private static FragmentActivity fragmentActivity;
    private LoadDialog mLoadDialog;

    private static final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Registers closeReceiver on the given activity. If registration throws, the error is printed
     * and the flag stays false.
     */
    public AndroidInterface(AgentWeb agentWeb, Activity activity, FragmentActivity fa, String web_param) {
        this.superWeb = agentWeb;
        this.activity = activity;
        this.web_param = web_param;
        fragmentActivity = fa;
        synchronized (this) {
            if (!mCodeReceiverRegistered) {
                try {
                    IntentFilter  intentFilter = new IntentFilter();
                    intentFilter.addAction(QQ_LOGIN_ACTION);
                    intentFilter.addAction(WX_LOGIN_ACTION);
                    activity.registerReceiver(closeReceiver, intentFilter);
                    mCodeReceiverRegistered = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void showLoading() {
        // Posted to the UI thread because getUserCode, which calls this, runs on a plain
        // background thread after a login. The dialog is created once and reused.
        AppUtils.runOnUI(()->{
            if (mLoadDialog == null)mLoadDialog = new LoadDialog(activity);
            mLoadDialog.show();
        });
    }

    private void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadDialog != null&&mLoadDialog.isShowing())mLoadDialog.dismiss();
    }


    /**
     * Called from the page's JavaScript, on a thread that is not the UI thread. Example:
     * {"Action":"getParameter"} has no Data, so getString throws after action is set, data becomes
     * "", and the stored token and base URL come back as JSON. If Action itself is missing, action
     * stays "", no branch matches, and "" is returned.
     */
    @JavascriptInterface
    public String do_command(final String param) {
        // the command may carry a user token, so only its size is logged
        Log.e("do_command","param length = "+(param == null ? 0 : param.length()));
        JSONObject jsonObj = null;
        String action = "";
        String data = "";
        try {
            jsonObj = new JSONObject(param);
            action = jsonObj.getString(JSON_KEY_ACTION);
            data = jsonObj.getString(JSON_KEY_DATA);
            if (action == null) return null;
        } catch (JSONException e) {
            // a missing "Data" field still lets the action run with empty data
            if (action == null) return null;
            data = "";
        }
        if (action.equalsIgnoreCase(getParameter)) {
            Map<String, String> map = new HashMap<>();
            // Reads the same preference key that the userToken action and a successful third-party
            // login write.
            map.put("token", SharedPreferencesUtil.getInstance().getString("privatra_author_token"));
            map.put("baseUrl", Constant.API_BASE_URL);
            return Convert.toJson(map);
        } else if (action.equalsIgnoreCase("toast")) {
            MyToast.showShortToast(activity,data);
        } else if (action.equalsIgnoreCase(userToken)) {
            try {
                    // Data must be JSON for AuthorInfoEntity. A parse failure is ignored and the
                    // stored token stays unchanged.
                    AuthorInfoEntity obj = GsonUtil.fromJson(data, AuthorInfoEntity.class);
                    SharedPreferencesUtil.getInstance().putString("privatra_author_token",obj.getToken());
            } catch (Exception e) {

            }
        } else if (action.equalsIgnoreCase("endRefresh")) {
            EpubEvent.endRefresh event = new  EpubEvent.endRefresh();
            try {
                // Reads Data again from the parsed object, so a missing Data field throws here and
                // no event is posted.
                event.setUrl(jsonObj.getString(JSON_KEY_DATA));
                RxBus.getInstance().post(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equalsIgnoreCase(JSON_OPEN)){
            try {
                // Data must be a JSON object with a url. For the three url patterns below it also
                // needs a nested JSON string under "data". The url substrings are checked in
                // order, and the first match wins. Example: url "x/book/chapter" with data
                // "{\"bid\":\"5\",\"cid\":\"9\"}" opens WorksDetailActivity at position 1 for book
                // 5 and chapter 9.
                JSONObject dataJson = new JSONObject(data);
                String url = dataJson.getString("url");
                if (url.contains("book/chapter")){
                    JSONObject obj = new JSONObject(dataJson.getString("data"));
                    Intent intent = new Intent(activity, WorksDetailActivity.class);
                    intent.putExtra("BookEntity", new BookEntity(obj.getString("bid")));
                    intent.putExtra("cid",obj.getString("cid"));
                    intent.putExtra("position",1);
                    activity.startActivity(intent);
                }else if (url.contains("arget/time")){
                    JSONObject obj = new JSONObject(dataJson.getString("data"));
                    Intent intent = new Intent(activity, WorksDetailActivity.class);
                    intent.putExtra("BookEntity", new BookEntity(obj.getString("bid")));
                    intent.putExtra("id",obj.getString("chapterid"));
                    intent.putExtra("position",2);
                    activity.startActivity(intent);
                } else if (url.contains("book/edit")){
                    JSONObject obj = new JSONObject(dataJson.getString("data"));
                    Intent intent = new Intent(activity, NewWorksActivity.class);
                    intent.putExtra("BookEntity", new BookEntity(obj.getString("bid")));
                    activity.startActivity(intent);
                }else {
                    // Any other url is passed to Tools.openActivity.
                    Tools.openActivity(activity,url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        } else if (action.equalsIgnoreCase(fee_lv2)) {
            return web_param;
        } else if (action.equalsIgnoreCase(JSON_BACK_WEB)) {
            // Posted to the main looper because the WebView must be used on the UI thread. The
            // page goes back in its own history first. With no history, a lone tracked activity
            // gets a back press, and otherwise the top one is finished.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (superWeb!=null){
                        if(superWeb.getWebCreator().getWebView().canGoBack()){
                            superWeb.back();
                        }else{
                            if (FinishActivityManager.getManager().size() == 1){
                                FinishActivityManager.getManager().getPop().onBackPressed();
                            }else {
                                try{
                                    FinishActivityManager.getManager().getPop().finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
            return Convert.toJson("");
        }else if (action.equalsIgnoreCase(JSON_login_by_qq)){
            // Shows a toast prompt and starts no login when the app is not installed.
            if (QQApi.getInstance().getApi().isQQInstalled(activity)) {
                QQApi.getInstance().login(activity);
            } else {
                MyToast.showShortToast(activity,"请先安装QQ!");
            }
            return "";
        }else if (action.equalsIgnoreCase(JSON_login_by_wx)){
            if (WXApi.getInstance().getApi().isWXAppInstalled()) {
                WXApi.getInstance().login(activity);
            } else {
                MyToast.showShortToast(activity,"请先安装微信!");
            }
            return "";
        } else if(action.equalsIgnoreCase(JSON_OPEN_OTHER_BROWER)){
            try {
                String data1 = jsonObj.getString(JSON_KEY_DATA);
                // Uses the application context rather than the activity. Any failure is ignored.
                Tools.goOtherBroActivity(MyApplication.getMyApplication().getBaseContext(),data1);
            } catch (Exception e) {

            }
        }
        return "";
    }


    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A QQ result carries openid and token. A WeChat result carries only an authorization
            // code, which needs two more requests.
            if(intent.getAction().equals(QQ_LOGIN_ACTION)){
                String openid = intent.getStringExtra("openid");
                String token = intent.getStringExtra("token");
                getQQUnionId(openid,token);
            }else if (intent.getAction().equals(WX_LOGIN_ACTION)){
                String code = intent.getStringExtra("code");
                getWXUnionId(code);
            }
        }
    };

    /**
     * Runs the HTTP call on a new thread so it stays off the main thread. unionid=1 asks the
     * endpoint to include the unionid in its JSON. Failures are only printed, and no loading
     * dialog has been shown yet.
     */
    private void getQQUnionId(String openid, String token) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token="+token+"&unionid=1&fmt=json";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   OkHttpClient client = new OkHttpClient();
                   final Request request = new Request.Builder().url(url).build();
                   String html = client.newCall(request).execute().body().string();
                   JSONObject obj = new JSONObject(html);
                   String unionid = obj.getString("unionid");
                   getUserCode("qq",openid,unionid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Makes two requests in sequence on one client. The code is exchanged for access_token and
     * openid, and these then fetch the user info that holds the unionid.
     */
    private void getWXUnionId(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    final Request request1 = new Request.Builder().url(url).build();
                    String html = client.newCall(request1).execute().body().string();
                    JSONObject obj = new JSONObject(html);
                    String access_token = obj.getString("access_token");
                    String openid = obj.getString("openid");
                    // This local url shadows the outer one used for the first request.
                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
                    Request request2 = new Request.Builder().url(url).build();
                    String html1 = client.newCall(request2).execute().body().string();
                    JSONObject obj1 = new JSONObject(html1);
                    String unionid = obj1.getString("unionid");
                    getUserCode("weixin",openid,unionid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Status 1 stores the returned token, opens HomeActivity and finishes an activity through
     * FinishActivityManager. Status -2 opens the web page for completing the account, passing
     * type, openid and unionid. Any other status or an error only closes the dialog.
     */
    private void getUserCode(String type, String openid, String unionid) {
        showLoading();
        RetrofitWithGsonHelper
                .getService()
                .thirdlogin(type,openid,unionid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    dismissLoading();
                    if (response!=null){
                        if (response.getStatus() == 1){
                            SharedPreferencesUtil.getInstance().putString("privatra_author_token",response.getResult().getToken());
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                            FinishActivityManager.getManager().finishActivity();
                        }else if (response.getStatus() == -2){
                            Tools.openWebActivity(activity,"home/improve?type="+type+"&openid="+openid+"&unionid="+unionid);
                        }
                    }
                },throwable -> {
                    dismissLoading();
                    throwable.printStackTrace();
                });
    }



    public void destory(){
        // Unregistering throws if the receiver was never registered or was already removed. The
        // finally block still drops the references, so do_command branches that use activity
        // cannot be relied on afterwards.
        try {
            if (activity != null)activity.unregisterReceiver(closeReceiver);
            dismissLoading();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            superWeb = null;
            activity = null;
        }
    }
}

/*
 * Tests HomeActivity after a login: the tab bar that shows one fragment at a time by the tags
 * works, news, profit and person, the unread-message dot, and the author info on the person tab.
 * It also covers the update check with its download and install Intent, and the fragments after
 * recreation and destruction. Tests that change the shared server state put it back in a finally
 * block.
 */
package com.privatra.author;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.UpdateDialog;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.UpdateEntity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.SettingActivity;
import com.privatra.author.ui.fragment.PersonFragment;
import com.privatra.author.ui.fragment.WebAgentFragment;
import com.privatra.author.ui.fragment.WorksFragment;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    private static ActivityController<HomeActivity> home() {
        // Each home screen starts logged in and is built through resume.
        logIn();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static Fragment tab(HomeActivity home, int tabId, String tag) {
        home.findViewById(tabId).performClick();
        // Waits until a fragment with the tag exists, then checks it is the visible one.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertFalse(f.isHidden());
        return f;
    }

    @Test
    public void homeTabsAndRedDot() {
        // 离线包已是最新版本但文件不在本机: 标签页加载应用自带的网页(离线包到达前亦然)
        SharedPreferencesUtil.getInstance().putString("offline_version", String.valueOf(AuthorServer.OFFLINE_VERSION));
        // With the stored offline version equal to the server's, the web tabs are expected to load
        // the bundled page.
        HomeActivity home = home().get();
        View dot = home.findViewById(R.id.view_message);
        // The server starts with message counts that make the dot show once they arrive.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("works") instanceof WorksFragment);

        Fragment news = tab(home, R.id.ll_hometab_news, "news");
        assertTrue(news instanceof WebAgentFragment);
        assertTrue(news.getArguments().getString("url").endsWith("index.html#" + Constant.router_home_message));
        assertBundledAsset(news.getArguments().getString("url"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("works").isHidden());
        Fragment profit = tab(home, R.id.ll_hometab_profit, "profit");
        assertTrue(profit instanceof WebAgentFragment);
        assertTrue(profit.getArguments().getString("url").endsWith("index.html#" + Constant.router_home_profit));
        assertBundledAsset(profit.getArguments().getString("url"));
        assertTrue(tab(home, R.id.ll_hometab_person, "person") instanceof PersonFragment);
        // Only the selected tab is shown; the earlier ones stay in the manager but hidden.
        assertTrue(news.isHidden() && profit.isHidden());
        tab(home, R.id.ll_hometab_works, "works");
    }

    @Test
    public void redDotHiddenWhenAllCountsAreZero() {
        ActivityController<HomeActivity> controller = home();
        View dot = controller.get().findViewById(R.id.view_message);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        Map<String, Integer> before;
        // Locking on the server copies and zeroes the counts as one step, relative to other code
        // that synchronizes on the same object.
        synchronized (server) {
            before = new HashMap<>(server.author().messages);
            server.author().messages.replaceAll((k, v) -> 0);
        }
        try {
            // Cycling through pause, stop, restart and resume brings the page back to the
            // foreground, after which the dot must disappear for the zero counts.
            controller.pause().stop().restart().resume();
            waitFor(() -> dot.getVisibility() == View.GONE);
        } finally {
            synchronized (server) {
                // The server is shared with later tests, so the original counts are put back.
                server.author().messages.putAll(before);
            }
        }
    }

    @Test
    public void authorInfo() {
        HomeActivity home = home().get();
        View me = tab(home, R.id.ll_hometab_person, "person").getView();
        TextView nickname = me.findViewById(R.id.tv_nickname);
        waitFor(() -> ("笔名：" + AuthorServer.AUTHOR_NAME).contentEquals(nickname.getText()));
        assertEquals("QQ:800000001 点击复制", text(me.findViewById(R.id.tv_editor)));
        AuthorInfoEntity stored = GsonUtil.fromJson(SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity"),
                AuthorInfoEntity.class);
        // The author info fetched for the person tab is also kept in preferences as JSON under
        // AuthorInfoEntity.
        assertEquals(AuthorServer.AUTHOR_NAME, stored.getAuthorname());
    }

    @Test
    public void appUpdate() throws Exception {
        // One above the app's version code, so the server offers an update.
        int code = AuthorServer.APP_VERSION_CODE + 1;
        server.offerVersion(code);
        File folder = new File(Constant.PATH_DATA);
        // mkdirs must create the folder, so it must not exist beforehand. It starts as owner-only
        // rwx.
        assertTrue(folder.mkdirs());
        Files.setPosixFilePermissions(folder.toPath(), PosixFilePermissions.fromString("rwx------"));
        try {
            HomeActivity home = home().get();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本", text(dialog.findViewById(R.id.tv_title)));

            dialog.findViewById(R.id.rl_agree).performClick();
            // The install Intent starts only after the download, so the test waits for it.
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent install = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.privatra.author.fileprovider", install.getData().getAuthority());
            File apk = new File(Constant.PATH_DATA + "updata.apk");
            // The downloaded file holds the text the server serves for the offered code.
            assertEquals("privatra author apk " + code, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            // 安装前放开读取，但安装包和目录不能被其他应用改写
            waitFor(() -> permissions(folder).contains(PosixFilePermission.OTHERS_EXECUTE));
            // The short pause gives any later permission change time to happen before the write
            // bits are checked.
            Thread.sleep(300);
            assertFalse(permissions(folder).contains(PosixFilePermission.OTHERS_WRITE));
            assertFalse(permissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
        } finally {
            // Restores the normal version so later tests are offered no update.
            server.offerVersion(AuthorServer.APP_VERSION_CODE);
        }
    }

    private static Set<PosixFilePermission> permissions(File file) {
        try {
            // IOException is wrapped in AssertionError so the helper can be called inside lambdas
            // passed to waitFor.
            return Files.getPosixFilePermissions(file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recreatedHomeReusesItsTabsAndAClosedHomeHearsNoEvents() {
        ActivityController<HomeActivity> c = home();
        tab(c.get(), R.id.ll_hometab_person, "person");
        // After recreate there must still be exactly one works fragment, and it is shown. The
        // person tab, selected before, comes back hidden.
        FragmentManager fm = c.recreate().get().getSupportFragmentManager();
        assertEquals(1, fm.getFragments().stream().filter(f -> "works".equals(f.getTag())).count());
        assertFalse(fm.findFragmentByTag("works").isHidden());
        assertTrue(fm.findFragmentByTag("person").isHidden());

        // 首页与它的作品、我的标签页销毁后，事件不再引起请求
        assertEquals(0, requestsAfterDestroy(() -> {
            ActivityController<HomeActivity> closed = home();
            tab(closed.get(), R.id.ll_hometab_person, "person");
            return closed;
        }, new EpubEvent.refreshUser(), new EpubEvent.refreshUserInfo(null), new EpubEvent.refreshBankInfo(),
                new EpubEvent.refreshWorkList()));
    }

    @Test
    public void updateStatusZeroDoesNothing() {
        HomeActivity home = home().get();
        Response<UpdateEntity> answer = RetrofitWithGsonHelper.getService().checkVersion().blockingGet();
        // With the normal version the server answers status 0, which is fed straight to the
        // screen's handler and must bring up no update dialog.
        assertEquals(0, answer.getStatus());
        home.getVersionInfo(answer);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView status = setting.findViewById(R.id.tv_versionInfo);
        // The settings page reads the same status 0 as already up to date.
        waitFor(() -> "已是最新版".contentEquals(status.getText()));
    }
}

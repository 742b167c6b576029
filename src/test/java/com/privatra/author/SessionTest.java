/*
 * Checks how a session ends: logging out from SettingActivity, and the server rejecting an expired
 * token when HomeActivity starts or when WorksDetailActivity loads its chapter lists. In each case
 * the stored token becomes empty and a WebAgentActivity is started with Constant.router_log_in as
 * its url extra. startedWebUrls drains Robolectric's queue of started activities, so each call
 * sees only intents started since the previous call.
 */
package com.privatra.author;

import android.content.Intent;

import com.privatra.author.base.Constant;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.SettingActivity;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestCase {

    private static String token() {
        // Read without a default; after logout or expiry it is the empty string.
        return SharedPreferencesUtil.getInstance().getString("privatra_author_token");
    }

    /** urls of the web pages started so far (drains the started activities) */
    private static List<String> startedWebUrls() {
        List<String> urls = new ArrayList<>();
        Intent next;
        // Takes every started intent off the queue and keeps only the url extras of
        // WebAgentActivity starts.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (WebAgentActivity.class.getName().equals(next.getComponent().getClassName())) {
                urls.add(next.getStringExtra("url"));
            }
        }
        return urls;
    }

    @Test
    public void logOut() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drops intents started during setup, so the next call sees only what the logout click
        // started.
        startedWebUrls();
        setting.findViewById(R.id.btn_logout).performClick();
        assertEquals("", token());
        assertEquals(List.of(Constant.router_log_in), startedWebUrls());
        assertTrue(setting.isFinishing());
        // HomeActivity finishes too, though only the settings screen was clicked.
        assertTrue(home.isFinishing());
    }

    @Test
    public void sessionExpired() {
        // A token the backend does not accept.
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", "expired-token");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The app clears the token after the server's reply, so it is polled.
        waitFor(() -> token().isEmpty());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(startedWebUrls().contains(Constant.router_log_in));
    }

    @Test
    public void chapterListsExpireSession() {
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", "expired-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("BookEntity", new BookEntity("1001")).putExtra("position", 0);
        Robolectric.buildActivity(WorksDetailActivity.class, intent).setup();
        List<String> urls = new ArrayList<>();
        // drafts, published and scheduled lists each answer -3 and open the login page
        waitFor(() -> {
            // Each call drains the queue, so urls are collected across polls until all three list
            // responses have opened a login page.
            urls.addAll(startedWebUrls());
            return urls.size() >= 3;
        });
        // Exactly three starts, one for each list.
        assertEquals(List.of(Constant.router_log_in, Constant.router_log_in, Constant.router_log_in), urls);
        assertEquals("", token());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}

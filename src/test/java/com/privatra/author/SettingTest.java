/*
 * Checks SettingActivity: the version label, the up-to-date status after the version check, that
 * the update row starts nothing when the app is current, and that the privacy, user agreement and
 * filing rows each open WebAgentActivity with their url. tap builds a new settings page for each
 * click and returns the activity that click started, or null if none.
 */
package com.privatra.author;

import android.content.Intent;

import com.privatra.author.base.Constant;
import com.privatra.author.ui.activity.SettingActivity;
import com.privatra.author.ui.activity.WebAgentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    /** 每次新开设置页再点(同一页的行共用一个防抖监听) */
    private static Intent tap(int id) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void settings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version text is fixed here and has to follow the app's version name.
        assertEquals("版本号: V1.6.2", text(setting, R.id.tv_curVersion));
        waitFor(() -> "已是最新版".equals(text(setting, R.id.tv_versionInfo)));
        setting.findViewById(R.id.rl_update).performClick();
        // Already current, so tapping update starts no activity.
        assertNull(shadowOf(setting).getNextStartedActivity());

        Intent privacy = tap(R.id.rl_privacy);
        assertEquals(WebAgentActivity.class.getName(), privacy.getComponent().getClassName());
        // The row's id, 1346 here and 1347 for the user row, is put in the {id} placeholder of
        // Constant.router_link.
        assertEquals(Constant.router_link.replace("{id}", "1346"), privacy.getStringExtra("url"));
        assertEquals(Constant.router_link.replace("{id}", "1347"), tap(R.id.rl_user).getStringExtra("url"));
        assertEquals("https://beian.miit.gov.cn/", tap(R.id.beian).getStringExtra("url"));
    }
}

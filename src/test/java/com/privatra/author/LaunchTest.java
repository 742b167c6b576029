package com.privatra.author;

import android.content.Intent;

import com.privatra.author.base.Constant;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.SplishActivity;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    private Intent launch() {
        ActivityController<SplishActivity> controller = Robolectric.buildActivity(SplishActivity.class).setup();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void j2_routingAtLaunch() {
        SharedPreferencesUtil.getInstance().putBoolean("FIRST_IN", false);
        Intent noToken = launch();
        assertEquals(WebAgentActivity.class.getName(), noToken.getComponent().getClassName());
        assertEquals(Constant.router_log_in, noToken.getStringExtra("url"));

        logIn();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}

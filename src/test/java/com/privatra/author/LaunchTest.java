/*
 * Robolectric tests for app start: the privacy dialog on first launch, routing from the splash
 * screen by saved state, and log-in by pen name. The splash screen decides from the "FIRST_IN"
 * flag and the stored token, so tests set or clear these in SharedPreferencesUtil before building
 * it. Each test then reads the chosen next screen from the intent Robolectric recorded. launch()
 * idles the main looper for two seconds so the splash screen's delayed navigation runs.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.privatra.author.base.Constant;
import com.privatra.author.dialog.PrivacyPolicyDialog;
import com.privatra.author.ui.activity.AccountLogInActivity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.SignUpActivity;
import com.privatra.author.ui.activity.SplishActivity;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    private Intent launch() {
        ActivityController<SplishActivity> controller = Robolectric.buildActivity(SplishActivity.class).setup();
        // Without idling, the delayed start would not run and getNextStartedActivity would return
        // null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static String token() {
        // Reads the token the app stores after log-in; the refused log-in test expects it to be
        // "".
        return SharedPreferencesUtil.getInstance().getString("privatra_author_token");
    }

    private AccountLogInActivity logInWith(String name, String password) {
        // Each call builds a fresh log-in screen, fills both fields and submits. It returns the
        // screen so callers can check its toast, its next activity and whether it is finishing.
        AccountLogInActivity login = Robolectric.buildActivity(AccountLogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void firstLaunch() {
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivacyPolicyDialog && policy.isShowing());
        policy.onBackPressed();   // 返回键不关闭：须同意或拒绝
        assertTrue(policy.isShowing());
        // Agreeing must clear FIRST_IN. getBoolean defaults to true here, so a missing key fails
        // the next check.
        policy.findViewById(R.id.rl_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(false, SharedPreferencesUtil.getInstance().getBoolean("FIRST_IN", true));
        // Agreeing also sets up the customer-service SDK with the app key expected here.
        assertEquals("YOUR_UNICORN_APP_KEY", Unicorn.getAppKey());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebAgentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.router_log_in, next.getStringExtra("url"));
        WebAgentActivity login = Robolectric.buildActivity(WebAgentActivity.class, next).setup().get();
        // The log-in web page must load from a bundled asset; the helper checks the URL the web
        // view loaded last.
        assertBundledAsset(shadowOf(findWebView(login.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(splash.isFinishing());

        // Setting FIRST_IN back to true makes the next splash screen show the dialog again, this
        // time to test rejecting it.
        SharedPreferencesUtil.getInstance().putBoolean("FIRST_IN", true);
        SplishActivity second = Robolectric.buildActivity(SplishActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_reject).performClick();
        assertTrue(second.isFinishing());
        // Rejecting closes the app without opening any screen.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void routingAtLaunch() {
        // With FIRST_IN false no dialog appears, so routing depends only on whether a token
        // exists.
        SharedPreferencesUtil.getInstance().putBoolean("FIRST_IN", false);
        Intent noToken = launch();
        assertEquals(WebAgentActivity.class.getName(), noToken.getComponent().getClassName());
        assertEquals(Constant.router_log_in, noToken.getStringExtra("url"));

        logIn();
        // The second launch() builds a new splash screen, which now finds the token saved by
        // logIn.
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void logInWithPenName() {
        SharedPreferencesUtil.getInstance().putBoolean("FIRST_IN", false);
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        // The version label is clicked through clickAfterGuard, and this click opens sign-up.
        clickAfterGuard(splash.findViewById(R.id.tv_version));
        Intent signUp = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());

        Activity signUpPage = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
        signUpPage.findViewById(R.id.tip2).performClick();
        assertEquals(AccountLogInActivity.class.getName(),
                shadowOf(signUpPage).getNextStartedActivity().getComponent().getClassName());

        AccountLogInActivity login = logInWith(AuthorServer.AUTHOR_NAME, AuthorServer.PASSWORD);
        // The token is written when the log-in request answers, so the test waits for it before
        // checking navigation.
        waitFor(() -> !token().isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusedShowsServerMessage() {
        AccountLogInActivity login = logInWith(AuthorServer.AUTHOR_NAME, "wrong-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("笔名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused log-in stores no token and opens no screen.
        assertEquals("", token());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

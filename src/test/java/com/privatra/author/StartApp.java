/*
 * Runs the app's launcher screen once under Robolectric against a local AuthorServer. It prints,
 * in view-tree order, every visible non-empty text on that screen and on any dialog still showing.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privatra.author.base.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.AuthorServer;

/**
 * 启动程序(README 的启动命令): 在回环端口上启动 stubs/ 的替代服务器，把 Constant 的接口地址指向它，
 * 再在 Robolectric 里启动清单中的启动页，打印屏幕上显示的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port, and baseUrl() reads the chosen port back from
        // the bound address.
        AuthorServer server = AuthorServer.start(0);
        System.setProperty("privatra.server", server.baseUrl());
        System.out.println("server: " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        System.out.println("app: " + Constant.API_BASE_URL);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is found by resolving MAIN/LAUNCHER inside this package, as a home
        // screen would, so no screen class is named here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        print(activity.getClass().getName(), activity.getWindow().getDecorView());
        // Only the latest dialog is printed, and only while it is showing. Earlier or dismissed
        // dialogs are skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown() is false for a hidden view or one under a hidden parent, so the whole hidden
        // subtree is pruned here.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and input print as well.
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Base class for Robolectric tests that run the app against a local stub AuthorServer. Its helpers
 * log in, create books, pump the main looper until a condition holds, take the server down for one
 * step, count requests fired after a screen is destroyed, click past the click guard and inspect
 * views. The server lives in a static field, so every test class in the same sandbox shares it and
 * the state it holds. Tests read that state through server.author().
 */
package com.privatra.author;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.NewWorkEntity;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Field;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.AuthorServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类: 在本机回环端口上启动 stubs/ 里的替代服务器(每个 Robolectric 沙箱一次)，
 * 并在应用的类加载前把 Constant 的接口地址(系统属性 privatra.server)指向它。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Null until the first startServer call in this class loader; later test classes reuse the
     * same server.
     */
    protected static AuthorServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = AuthorServer.start(0);
            // Set only once, so the base URL the app reads stays valid as long as the server keeps
            // its port.
            System.setProperty("privatra.server", server.baseUrl());
        }
    }

    /** 以种子作者登录: token 存在应用里，与 app/login 成功后一样 */
    protected static String logIn() {
        // Logs in against the stub directly rather than through the app's login screen.
        String token = server.login(AuthorServer.AUTHOR_NAME, AuthorServer.PASSWORD);
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", token);
        return token;
    }

    /** 登录并经应用的接口新建一部作品(男频/玄幻/东方玄幻，自带分卷"正文")，返回 bid */
    protected static String newBook(String name) {
        logIn();
        // The name is inserted into single-quoted JSON text as is, so it must not contain a single
        // quote. The numeric values pick the gender, category and subcategory named in the doc
        // comment.
        NewWorkEntity work = GsonUtil.fromJson("{title:'" + name + "',blurb:'一段简介',genderType:{value:1},"
                + "classType:{value:11},subClassType:{value:111},tags:'热血'}", NewWorkEntity.class);
        // getResult() is read as a map; a missing "bid" comes back as the string "null".
        return String.valueOf(((Map<?, ?>) RetrofitWithGsonHelper.getService().addNovel(work).blockingGet().getResult()).get("bid"));
    }

    protected static String newBook() {
        // nanoTime keeps the names distinct between calls within one run.
        return newBook("测试书" + System.nanoTime());
    }

    /** 让主线程的消息跑起来，直到条件成立(网络回调在 io 线程完成后投递到主线程) */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the posted main-thread work before each check, so a result delivered
            // from a background thread is visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // The short sleep gives background threads time to post their results between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 服务器停止监听(请求在网络层失败)时执行 step，之后在原端口恢复，状态不变 */
    protected static void whileServerDown(Runnable step) {
        int port = server.getPort();
        server.stop();
        try {
            step.run();
        } finally {
            // Restarting on the same port matters because the app's base URL was fixed from the
            // system property at startup.
            server.restart(port);
        }
    }

    /**
     * 换上一条新的总线(别的测试留下的页面不在上面)，打开并销毁 screen 给的页面，再发 events：
     * 返回这些事件在主线程上引起的请求(Single 订阅)数，页面销毁后应为 0
     */
    protected static int requestsAfterDestroy(Supplier<ActivityController<?>> screen, Object... events) {
        try {
            Field bus = RxBus.class.getDeclaredField("sInstance");
            bus.setAccessible(true);
            // Clearing the singleton field makes the next RxBus.getInstance() build a new bus,
            // dropping any subscribers left by earlier tests.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The screen is built only now, so it subscribes to the new bus before it is destroyed.
        screen.get().pause().stop().destroy();
        int[] requests = {0};
        // Counts Single subscriptions made on the main thread while the events are posted. The
        // observer is returned unchanged, so the hook only counts.
        RxJavaPlugins.setOnSingleSubscribe((single, observer) -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                requests[0]++;
            }
            return observer;
        });
        try {
            for (Object event : events) {
                RxBus.getInstance().post(event);
            }
        } finally {
            // The hook is removed even if posting throws, so later tests do not keep counting.
            RxJavaPlugins.setOnSingleSubscribe(null);
        }
        return requests[0];
    }

    /** 页面的点击多经过防连点(500 ms，真实时钟)的监听：与上一次点击隔开再点 */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static void clickAfterGuard(View view) {
        try {
            // 600 ms clears the 500 ms guard described above.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** 网址指向应用自带的网页(file:///android_asset/...)，且 AssetManager 能打开该文件 */
    protected static void assertBundledAsset(String url) {
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        try {
            RuntimeEnvironment.getApplication().getAssets().open(url.substring(prefix.length()).split("#")[0]).close();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    protected static WebView findWebView(View view) {
        // Searches depth-first and returns the first WebView found, or null when the tree contains
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

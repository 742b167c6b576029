/*
 * Tests the mixed push layer under Robolectric with no backend. It covers which channels are
 * suggested, how a registered channel's token reaches a callback, the token observer and the
 * reported token, when notifications get cleared, how BasePushChecker combines its checks, and the
 * manual-token path. State lives in static registries (MixPushPlatforms registrations, MixPushCore
 * tokens and handlers, ObserverNotifier), so tests use random tokens and reset the handlers and
 * callbacks they install.
 */
package com.privatra.author;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import com.qiyukf.nimlib.mixpush.MixPushCore;
import com.qiyukf.nimlib.mixpush.MixPushPlatforms;
import com.qiyukf.nimlib.mixpush.model.MixPushRegistration;
import com.qiyukf.nimlib.mixpush.model.MixPushToken;
import com.qiyukf.nimlib.mixpush.push.BasePushChecker;
import com.qiyukf.nimlib.mixpush.push.MixPushManager;
import com.qiyukf.nimlib.mixpush.push.PushSuggester;
import com.qiyukf.nimlib.observer.ObserverNotifier;
import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Key under which ObserverNotifier keeps the last value sent to token observers.
     */
    private static final String OBSERVE_TOKEN = "MixPushServiceObserve/observeMixPushToken";
    private final Context context = RuntimeEnvironment.getApplication();

    /** 测试用的通道检查：三项检查的结果由构造参数给出，null 表示该项抛异常 */
    private static class Checker extends BasePushChecker {
        private final Boolean sdk, framework, manifest;

        Checker(int type, Boolean sdk, Boolean framework, Boolean manifest) {
            super(type);
            this.sdk = sdk;
            this.framework = framework;
            this.manifest = manifest;
        }

        /**
         * A null answer throws, so a test can check how isLocalSupport treats a check that fails
         * with an exception.
         */
        private static boolean answer(Boolean b) {
            if (b == null) throw new IllegalStateException();
            return b;
        }

        @Override
        protected boolean isPushSDKFinder() {
            return answer(sdk);
        }

        @Override
        protected boolean isFrameWorkSupport(Context context) {
            return answer(framework);
        }

        @Override
        protected boolean isManifestConfig(Context context) {
            return answer(manifest);
        }
    }

    /**
     * A random token cannot equal one left in the static state by an earlier test.
     */
    private static String fresh() {
        return UUID.randomUUID().toString();
    }

    @Test
    public void pushChannels() {
        // Registers credentials for type 5, yet no channel is suggested.
        MixPushPlatforms.setRegistration(5, new MixPushRegistration("mi-app", "mi-key", null));
        // 替身里各厂商 SDK 都不在：没有建议的通道，registerAll 不注册，通道送来的 token 被忽略
        assertTrue(PushSuggester.getSuggestedPushTypes(context).isEmpty());
        MixPushToken before = MixPushCore.getToken();
        MixPushManager.registerAll(context);
        // registerAll registered nothing, so this token must not replace the current one.
        MixPushManager.getChannel(5).onToken(fresh());
        assertSame(before, MixPushCore.getToken());

        AtomicReference<MixPushToken> got = new AtomicReference<>();
        // Registering type 5 explicitly with a callback makes the next token reach the callback
        // with the channel's type name.
        MixPushManager.registerPushWithCallback(context, 5, got::set);
        String token = fresh();
        MixPushManager.getChannel(5).onToken(token);
        assertEquals(token, got.get().getToken());
        assertEquals("MI", got.get().getTypeName());
        // The observer receives the very object the callback got.
        assertSame(got.get(), ObserverNotifier.getLastNotified(OBSERVE_TOKEN));

        // notifyToken sets the reported token directly for the given type.
        MixPushManager.notifyToken(5, "reported-" + token);
        assertEquals("reported-" + token, MixPushCore.getReportedToken().getToken());

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, new Notification());
        // With no message handler, clearNotifications empties every posted notification.
        MixPushCore.setMessageHandler(null);
        MixPushManager.clearNotifications(context, 5);
        assertEquals(0, shadowOf(nm).size());
        // App 的消息处理器清除了通知：不再清空通知栏
        nm.notify(2, new Notification());
        // A handler that returns true marks the notification as cleared by the app.
        MixPushCore.setMessageHandler(type -> true);
        MixPushManager.clearNotifications(context, 5);
        MixPushCore.setMessageHandler(null);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void checkerPassesOnlyWhenRegisteredAndEveryCheckHolds() {
        int type = 99;
        // Every check passes, but type 99 has no registration yet, so it is not supported.
        assertFalse(new Checker(type, true, true, true).isLocalSupport(context));
        MixPushPlatforms.setRegistration(type, new MixPushRegistration("id", "key", null));
        assertTrue(new Checker(type, true, true, true).isLocalSupport(context));
        // One false check is enough to fail.
        assertFalse(new Checker(type, true, false, true).isLocalSupport(context));
        // A check that throws also fails, and the exception does not escape isLocalSupport.
        assertFalse(new Checker(type, true, true, null).isLocalSupport(context));
        // 替身的厂商检查：已注册但 SDK 不在，不被建议
        MixPushPlatforms.setRegistration(6, new MixPushRegistration("hw-app", "hw-key", null));
        assertFalse(PushSuggester.suggestPush(context, 6));
    }

    @Test
    public void tokenRelayBranches() {
        // Seeded with a non-null token so the null assertion proves the callback really ran with
        // null.
        AtomicReference<MixPushToken> got = new AtomicReference<>(new MixPushToken(0, "x", "x"));
        // Type 10 is never registered.
        MixPushManager.registerPushWithCallback(context, 10, got::set);
        assertNull("no registration -> null", got.get());

        MixPushPlatforms.setRegistration(9, new MixPushRegistration("vivo-app", "vivo-key", null));
        String token = fresh();
        // registerPush without a callback still reports the token that arrives.
        MixPushManager.registerPush(context, 9);
        MixPushManager.getChannel(9).onToken(token);
        // Kept to show a repeat of the same token sends nothing new to observers.
        Object notified = ObserverNotifier.getLastNotified(OBSERVE_TOKEN);
        assertEquals(token, MixPushCore.getReportedToken().getToken());

        // 同一 token 再次到达：回调拿到当前 token，不再通知观察者
        MixPushManager.registerPushWithCallback(context, 9, got::set);
        MixPushManager.getChannel(9).onToken(token);
        assertEquals(token, got.get().getToken());
        assertSame(notified, ObserverNotifier.getLastNotified(OBSERVE_TOKEN));
    }

    @Test
    public void manualTokenFromTheApp() {
        AtomicReference<MixPushToken> got = new AtomicReference<>();
        // The app's manual callback supplies the pair; the delivered token carries the requested
        // type 6.
        MixPushCore.setManualProvidePushTokenCallback(type -> Pair.create(MixPushTypeEnum.HUAWEI, "manual-token"));
        MixPushManager.requestManualToken(6, got::set);
        // The result is delivered through the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, got.get().getType());
        assertEquals("manual-token", got.get().getToken());

        // A null answer gives a token of type 0 with a null token string.
        MixPushCore.setManualProvidePushTokenCallback(type -> null);
        MixPushManager.requestManualToken(6, got::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got.get().getType());
        assertNull(got.get().getToken());
        // The callback is static, so it is cleared for the other tests.
        MixPushCore.setManualProvidePushTokenCallback(null);
    }
}

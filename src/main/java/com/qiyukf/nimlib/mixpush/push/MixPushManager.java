/*
 * Picks a push channel object by numeric type, starts registration with it, and routes the
 * resulting token either to a one-shot callback or to the core reporter. All state is static and
 * shared: the cached channel and its type, a count of registrations still awaiting a token, and
 * one pending callback. The register methods raise the count before calling the channel, and
 * observeToken consumes one count per token, dropping tokens that arrive when the count is zero.
 * In manual-token mode a placeholder channel is used, and requestManualToken asks the app for the
 * token on a handler thread, then passes it to notifyToken.
 */
package com.qiyukf.nimlib.mixpush.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.qiyukf.nimlib.NimCore;
import com.qiyukf.nimlib.executor.handler.HandlerProvider;
import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.MixPushCore;
import com.qiyukf.nimlib.mixpush.MixPushPlatforms;
import com.qiyukf.nimlib.mixpush.MixPushTokenCallback;
import com.qiyukf.nimlib.mixpush.fcm.FCM;
import com.qiyukf.nimlib.mixpush.honor.HonorPush;
import com.qiyukf.nimlib.mixpush.model.MixPushToken;
import com.qiyukf.nimlib.mixpush.oppo.OppoPush;
import com.qiyukf.nimlib.mixpush.vivo.VivoPush;
import com.qiyukf.nimlib.observer.ObserverNotifier;
import com.qiyukf.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;
import com.qiyukf.nimlib.sdk.mixpush.MixPushConfig;
import com.qiyukf.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import java.util.Map;
import java.util.Set;

public final class MixPushManager {

    /**
     * Together with currentType this is a one-entry cache; -1 means nothing has been cached yet.
     */
    private static PushChannel currentChannel;//当前的推送通道对象
    private static int currentType = -1;//当前推送通道类型
    /**
     * Raised once per started registration and lowered once per observed token or failed register
     * call; observeToken ignores tokens while it is zero or below.
     */
    private static int registerCount;//注册次数计数
    /**
     * Holds at most one pending callback, which is cleared right after its first result is
     * delivered through observeToken or notifyToken.
     */
    private static MixPushTokenCallback tokenCallback;//注册回调

    //根据推送通道类型获取对应的通道对象
    public static PushChannel getChannel(int pushType) {
        MixPushConfig mixPushConfig = NimCore.getSdkOptions().mixPushConfig;
        // In manual mode a new PlaceholderPush is built on every call and overwrites the cache,
        // bypassing the type comparison below.
        if (mixPushConfig != null && mixPushConfig.manualProvidePushToken) {
            //由客户提供Token的推送通道对象
            currentChannel = new PlaceholderPush();
            currentType = pushType;
            return currentChannel;
        }
        // The cached object is reused only for the same type; for example, getChannel(5) twice
        // returns one MiPush, then getChannel(6) replaces it with a HuaweiPush.
        if (currentType != pushType || currentChannel == null) {
            switch (pushType) {
                case 5://小米通道
                    currentChannel = new com.qiyukf.nimlib.mixpush.mi.MiPush();
                    break;
                case 7://魅族通道
                    currentChannel = new com.qiyukf.nimlib.mixpush.mz.MeizuPush();
                    break;
                case 6://华为通道
                    currentChannel = new com.qiyukf.nimlib.mixpush.hw.HuaweiPush();
                    break;
                case 8://FCM通道
                    currentChannel = new FCM();
                    break;
                case 9://VIVO通道
                    currentChannel = new VivoPush();
                    break;
                case 10://OPPO通道
                    currentChannel = new OppoPush();
                    break;
                case 11://荣耀通道
                    currentChannel = new HonorPush();
                    break;
                default://其他的通道暂不支持
                    // Unknown types cache null, so callers must handle a null channel;
                    // registerPush reaches its catch through the resulting NullPointerException
                    // and lowers the count again.
                    currentChannel = null;
                    break;
            }
            currentType = pushType;
        }
        return currentChannel;
    }

    /**
     * 注册指定推送通道
     */
    public static void registerPush(Context context, int pushType) {
        try {
            com.qiyukf.nimlib.mixpush.model.MixPushRegistration registration = MixPushPlatforms.getRegistration(pushType);
            if (registration == null) {
                NimLog.i("register mix push failed, as registration is null, push type = " + pushType);
                return;
            }
            // Raised before register is called, so a token reported back during that call still
            // passes the observeToken guard.
            registerCount++;
            getChannel(pushType).register(context, registration.appId, registration.appKey, registration.extra);
        } catch (Throwable t) {
            NimLog.i("register push exception " + t);
            // Undoes the increment so a failed registration does not leave the count waiting for a
            // token that will not come.
            registerCount--;
        }
    }

    /**
     * 注册所有推送通道的入口
     */
    public static void registerAll(Context context) {
        // Each suggested type is registered independently; registerPush catches every Throwable,
        // so one failing channel does not stop the rest.
        Set<Integer> types = PushSuggester.getSuggestedPushTypes(context);
        for (Integer type : types)
            registerPush(context, type);
    }

    /**
     * 注册某一种推送通道，带返回回调
     */
    public static void registerPushWithCallback(Context context, int pushType, MixPushTokenCallback callback) {
        try {
            com.qiyukf.nimlib.mixpush.model.MixPushRegistration registration = MixPushPlatforms.getRegistration(pushType);
            if (registration == null) {
                NimLog.i("register mix push failed, as registration is null, push type = " + pushType);
                if (callback != null)
                    callback.onResult(null);
                return;
            }
            registerCount++;
            // Overwrites any earlier pending callback, so only the most recent one is answered by
            // the next token.
            tokenCallback = callback;
            getChannel(pushType).register(context, registration.appId, registration.appKey, registration.extra);
        } catch (Throwable t) {
            NimLog.i("register push exception " + t);
            registerCount--;
            // On failure the pending callback is dropped and the caller's callback is answered
            // directly with null.
            tokenCallback = null;
            if (callback != null)
                callback.onResult(null);
        }
    }

    /**
     * 注册所有推送通道的入口, 带有返回回调
     */
    public static void registerAllWithCallback(Context context, MixPushTokenCallback callback) {
        Set<Integer> types = PushSuggester.getSuggestedPushTypes(context);
        // The same callback is stored for every type, but it is cleared after its first delivery,
        // so tokens from other channels arriving later are not passed to it.
        for (Integer type : types)
            registerPushWithCallback(context, type, callback);
    }

    public static void requestManualToken(final int pushType, MixPushTokenCallback callback) {
        // A null callback keeps whatever callback is already pending instead of clearing it.
        if (callback != null) {
            tokenCallback = callback;
        }
        // The app's token callback runs on the handler returned by HandlerProvider, not on the
        // calling thread.
        HandlerProvider.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    IManualProvidePushTokenCallback manualProvidePushTokenCallback = MixPushCore.getManualProvidePushTokenCallback();
                    if (manualProvidePushTokenCallback == null) {
                        NimLog.i("afterLogin: manualProvidePushTokenCallback is null");
                        // Throwing here funnels the missing-callback case into the catch below,
                        // which reports type 0 with a null token.
                        throw new IllegalArgumentException("manualProvidePushTokenCallback is null");
                    }
                    Pair<MixPushTypeEnum, String> manualProvideTokenPair = manualProvidePushTokenCallback.onToken(MixPushTypeEnum.typeOfValue(pushType));
                    // Type 0 and a null token are the result for a null or invalid pair; for
                    // example, a pair with a valid type and an empty token fails the isEmpty test
                    // and is reported as 0 and null.
                    int type = 0;
                    String token = null;
                    if (manualProvideTokenPair == null) {
                        //客户没有返回Push Token，通知SDK层
                        NimLog.i("afterLogin: manualProvidePushTokenCallback return null manualProvideTokenPair");
                    } else if (manualProvideTokenPair.first == null || TextUtils.isEmpty(manualProvideTokenPair.second)) {
                        NimLog.i("afterLogin: manualProvidePushTokenCallback return illegal pair, type: " + manualProvideTokenPair.first + ", token: " + manualProvideTokenPair.second);
                    } else {
                        //传递回传递返回的Token
                        type = manualProvideTokenPair.first.getValue();
                        token = manualProvideTokenPair.second;
                    }
                    // Unlike observeToken, this path ignores registerCount and does not compare
                    // against the stored token.
                    notifyToken(type, token);
                } catch (Throwable t) {
                    NimLog.i("afterLogin: manualProvidePushTokenCallback exception: " + t);
                    notifyToken(0, null);
                }
            }
        });
    }

    //推送通道注册回调
    public static void observeToken(int type, String token) {
        // Tokens with no outstanding registration are dropped without changing any state.
        if (registerCount <= 0)
            return;
        registerCount--;
        String typeName = MixPushPlatforms.getTypeName(type);
        if (!MixPushCore.updateToken(new MixPushToken(type, typeName, token))) {
            //token未变化时，以当前token回调结果
            MixPushToken mixPushToken = MixPushCore.getToken();
            MixPushTokenCallback tokenCallback = MixPushManager.tokenCallback;
            if (tokenCallback != null) {
                tokenCallback.onResult(mixPushToken);
                MixPushManager.tokenCallback = null;
            }
            return;
        }
        MixPushToken mixPushToken = MixPushCore.getToken();
        // A changed token always reaches observers; after that it goes to exactly one of the
        // pending callback or reportToken.
        ObserverNotifier.notifyObservers("MixPushServiceObserve/observeMixPushToken", mixPushToken);
        MixPushTokenCallback tokenCallback = MixPushManager.tokenCallback;
        if (tokenCallback != null) {
            tokenCallback.onResult(mixPushToken);
            MixPushManager.tokenCallback = null;
        } else {
            MixPushCore.reportToken(mixPushToken);
        }
    }

    /**
     * Channel used in manual-token mode: every method only logs, and clearNotification returns
     * false, so clearNotifications falls through to the handler and then to cancelAll.
     */
    private static final class PlaceholderPush implements PushChannel {
        @Override
        public void register(Context context, String appId, String appKey, String mzSenderId) {
            NimLog.i("Placeholder mixPush calls register");
        }

        @Override
        public boolean clearNotification(Context context) {
            NimLog.i("Placeholder mixPush calls clearNotification");
            return false;
        }

        @Override
        public void onToken(String token) {
            NimLog.i("Placeholder mixPush calls onToken");
        }

        @Override
        public void onNotificationClick(Context context, Object payload) {
            NimLog.i("Placeholder mixPush calls onNotificationClick");
        }
    }

    /**
     * Builds the token directly and sends it to the pending callback if there is one, otherwise to
     * reportToken; it never reaches the observeToken observers.
     */
    public static void notifyToken(int type, String token) {
        String typeName = MixPushPlatforms.getTypeName(type);
        MixPushToken mixPushToken = new MixPushToken(type, typeName, token);
        MixPushTokenCallback tokenCallback = MixPushManager.tokenCallback;
        if (tokenCallback != null) {
            tokenCallback.onResult(mixPushToken);
            MixPushManager.tokenCallback = null;
        } else {
            MixPushCore.reportToken(mixPushToken);
        }
    }

    public static void handleNotificationClick(Context context, Map<String, String> customPayload, Set<String> extrasKeyRemove) {
        try {
            Map<String, String> customContentMap = null;
            if (customPayload != null) {
                // The map is the caller's own object, so the listed keys are removed from it in
                // place; null keys are skipped.
                customContentMap = customPayload;
                for (String key : extrasKeyRemove) {
                    if (key != null && customContentMap.containsKey(key)) {
                        customContentMap.remove(key);
                    }
                }
            }

            // With a null payload, extrasKeyRemove is never read and null is passed on.
            MixPushCore.onNotificationClicked(context, customContentMap);
        } catch (Throwable throwable) {
            NimLog.i("mix push onNotificationClicked exception " + throwable);
        }
    }

    public static void clearNotifications(Context context, int pushType) {
        NimLog.i("clear push notification type = " + pushType);
        try {
            // Calling getChannel here also replaces the cached channel when pushType differs from
            // the cached type.
            PushChannel mixPush = getChannel(pushType);

            // Fallback chain: the channel's own clear, then the message handler's
            // cleanMixPushNotifications, then cancelAll.
            boolean status = mixPush != null && mixPush.clearNotification(context);
            if (!status) {
                boolean valid = false;
                MixPushMessageHandler handler = MixPushCore.getMessageHandler();
                if (handler != null) {
                    valid = handler.cleanMixPushNotifications(pushType);
                }
                if (!valid) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancelAll removes every notification this app has posted, not only push
                    // notifications.
                    notificationManager.cancelAll();
                }
            }
        } catch (Throwable throwable) {
            NimLog.i("clear push notification exception, e=" + throwable.getMessage());
        }
    }
}

/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the token and
 * notification state of mix push, written from its caller (MixPushManager).
 */
package com.qiyukf.nimlib.mixpush;

import android.content.Context;

import com.qiyukf.nimlib.mixpush.model.MixPushToken;
import com.qiyukf.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;
import com.qiyukf.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;
import java.util.Objects;

/**
 * 记下当前 token、上报过的 token 和最后一次被点击的通知内容，都可读回；App 的回调和消息处理器由 set 方法交进来。
 */
public class MixPushCore {

    private static MixPushToken token;
    private static MixPushToken reportedToken;
    private static Map<String, String> clickedPayload;
    private static IManualProvidePushTokenCallback manualProvidePushTokenCallback;
    private static MixPushMessageHandler messageHandler;

    /** 记下新 token；与当前 token 相同（通道和内容都相同）返回 false */
    public static boolean updateToken(MixPushToken newToken) {
        if (token != null && token.getType() == newToken.getType()
                && Objects.equals(token.getToken(), newToken.getToken())) {
            return false;
        }
        token = newToken;
        return true;
    }

    public static MixPushToken getToken() {
        return token;
    }

    /** 上报 token（这里没有云信服务器，记下即可） */
    public static void reportToken(MixPushToken mixPushToken) {
        reportedToken = mixPushToken;
    }

    public static MixPushToken getReportedToken() {
        return reportedToken;
    }

    public static void onNotificationClicked(Context context, Map<String, String> payload) {
        clickedPayload = payload;
    }

    public static Map<String, String> getClickedPayload() {
        return clickedPayload;
    }

    public static void setManualProvidePushTokenCallback(IManualProvidePushTokenCallback callback) {
        manualProvidePushTokenCallback = callback;
    }

    public static IManualProvidePushTokenCallback getManualProvidePushTokenCallback() {
        return manualProvidePushTokenCallback;
    }

    public static void setMessageHandler(MixPushMessageHandler handler) {
        messageHandler = handler;
    }

    public static MixPushMessageHandler getMessageHandler() {
        return messageHandler;
    }
}

/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the app's push message
 * handler, written from its caller (MixPushManager.clearNotifications).
 */
package com.qiyukf.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {

    /** 清除该推送通道的通知，清除了返回 true */
    boolean cleanMixPushNotifications(int pushType);
}

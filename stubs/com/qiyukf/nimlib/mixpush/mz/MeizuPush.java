/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 魅族 push channel
 * (type 7), written from its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.mz;

import android.content.Context;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.push.MixPushManager;
import com.qiyukf.nimlib.mixpush.push.PushChannel;

/**
 * 魅族推送通道：这里没有魅族推送 SDK，注册和清除通知都做不了；交给它的 token 转给 MixPushManager.observeToken。
 */
public class MeizuPush implements PushChannel {

    private static final int TYPE = 7;

    @Override
    public void register(Context context, String appId, String appKey, String extra) {
        NimLog.i("MeizuPush: no vendor push SDK here, register does nothing");
    }

    @Override
    public boolean clearNotification(Context context) {
        return false;
    }

    @Override
    public void onToken(String token) {
        MixPushManager.observeToken(TYPE, token);
    }

    @Override
    public void onNotificationClick(Context context, Object payload) {
        NimLog.i("MeizuPush: notification clicked, payload=" + payload);
    }
}

/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): what the vendor push
 * channels (mi, mz, hw, fcm, vivo, oppo, honor) share here, written from their caller
 * (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush;

import android.content.Context;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.push.MixPushManager;
import com.qiyukf.nimlib.mixpush.push.PushChannel;

/**
 * 厂商推送通道：这里没有厂商推送 SDK，注册和清除通知都做不了；交给它的 token 转给 MixPushManager.observeToken。
 */
public abstract class AbsentPushChannel implements PushChannel {

    private final int type;

    protected AbsentPushChannel(int type) {
        this.type = type;
    }

    @Override
    public void register(Context context, String appId, String appKey, String extra) {
        NimLog.i("push type " + type + ": no vendor push SDK here, register does nothing");
    }

    @Override
    public boolean clearNotification(Context context) {
        return false;
    }

    @Override
    public void onToken(String token) {
        MixPushManager.observeToken(type, token);
    }

    @Override
    public void onNotificationClick(Context context, Object payload) {
        NimLog.i("push type " + type + ": notification clicked, payload=" + payload);
    }
}

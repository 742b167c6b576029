package com.qiyukf.nimlib.mixpush.push;

import android.content.Context;

/**
 * 接口，统一各通道接口
 * */
public interface PushChannel {
    /**
     * 执行推送通道的注册请求
     */
    void register(Context context, String appId, String appKey, String mzPushAppId);

    /**
     * 推送通道清理通知栏接口，不支持清理，返回false
     * */
    boolean clearNotification(Context context);

    /**
     * 推送通道SDK回调返回token
     * */
    void onToken(String token);

    /**
     * 通知已经被点击
     * @param payload 通道回调的数据，由各通道自行解析
     */
    void onNotificationClick(Context context, Object payload);
}

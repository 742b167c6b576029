/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry here): the entry to the QQ app,
 * written from its callers (QQApi, ShareDialog, ShareTool, PersonFragment, AndroidInterface, HomeActivity,
 * WebAgentActivity).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * QQ 登录和分享都交给 QQ 客户端（com.tencent.mobileqq）完成；这里没有 QQ 客户端，所以登录、分享不做任何事，
 * 也不会有结果回调。
 */
public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    /** 用户是否已同意隐私政策：这里不需要据此做什么 */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    /** 没有登录过，没有会话 */
    public boolean isSessionValid() {
        return false;
    }

    /** QQ 客户端是否已安装 */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 登录由 QQ 客户端完成，这里没有，返回 0 且不回调 */
    public int login(Activity activity, String scope, IUiListener listener) {
        return 0;
    }

    /** 分享由 QQ 客户端完成，这里没有，不回调 */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    /** QQ 客户端的返回结果：这里没有，什么也不交给 listener */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

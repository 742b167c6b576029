/*
 * Stand-in for DL-ZhangTeng RequestPermission (com.zhangteng.androidpermission, not served by any registry here):
 * the result callback, written from its caller (PersonFragment.checkPermission).
 */
package com.zhangteng.androidpermission.callback;

import android.app.Activity;

public interface Callback {

    /** 权限都已授予 */
    void success(Activity activity);

    /** 有权限被拒绝 */
    void failure(Activity activity);

    /** 请求发出了，但结果回到 Activity 自己那里，这里拿不到 */
    void nonExecution(Activity activity);
}

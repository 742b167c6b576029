/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * screen size helper, written from its caller (ViewChapterContentDialog).
 */
package com.zhangteng.imagepicker.utils;

import android.content.Context;

public class ScreenUtils {

    /** 屏幕高度（像素） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

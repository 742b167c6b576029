/*
 * Stand-in for Toaster (com.hjq.toast, not served by any registry here): the toast style contract,
 * written from its implementation utils/TostBlackStyle.
 */
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 吐司样式：createView 给出吐司的视图，其余是位置和边距（默认居中、无偏移）。
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0;
    }

    default float getVerticalMargin() {
        return 0;
    }
}

/*
 * Toast look for the toast library's IToastStyle interface. It is a centered TextView of up to
 * three lines at 14sp over a rounded, semi-transparent dark background, shown at screen center
 * with no offset.
 */
package com.privatra.author.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

public class TostBlackStyle implements IToastStyle {

    @Override
    public View createView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xEEFFFFFF);
        tv.setTextSize(14);
        tv.setMaxLines(3);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(6);
        drawable.setColor(0x88000000);
        tv.setBackground(drawable);

        // Padding reuses the margin getters, 16 px horizontally and 10 px vertically, so changing
        // those values also changes the space inside the background.
        tv.setPadding((int) getHorizontalMargin(), (int) getVerticalMargin(),
                (int) getHorizontalMargin(), (int) getVerticalMargin());
        return tv;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public float getHorizontalMargin() {
        return 16;
    }

    @Override
    public float getVerticalMargin() {
        return 10;
    }

}

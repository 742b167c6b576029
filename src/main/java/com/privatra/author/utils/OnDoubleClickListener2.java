/*
 * Throttles clicks per listener instance: a click reaches onNoDoubleClick only if more than the
 * throttle window has passed since the last accepted click. The window is 500 ms by default, or
 * the constructor value. Rejected clicks do not reset the timer.
 */
package com.privatra.author.utils;

import android.view.View;

public abstract class OnDoubleClickListener2 implements View.OnClickListener {

    private int mThrottleFirstTime = 500;
    private long mLastClickTime = 0;

    public OnDoubleClickListener2(int throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }
    public OnDoubleClickListener2() {
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
    public abstract void onNoDoubleClick(View v);
}

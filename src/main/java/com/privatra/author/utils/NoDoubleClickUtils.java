/*
 * Treats a call as a double click when it comes less than 500 ms after the last accepted call. A
 * single timestamp is shared across the whole app.
 */
package com.privatra.author.utils;

/**
 * 防止重复点击
 */
public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, if a click is accepted at t=1000, a call at 1300 returns true and leaves
        // the timestamp unchanged, while a call at 1600 is accepted. A zero or negative gap also
        // counts as a new click.
        if (0 < timeD && timeD < SPACE_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

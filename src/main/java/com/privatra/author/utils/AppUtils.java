/*
 * Posts a Runnable to the main thread's looper, either at once or after a delay, building a new
 * Handler on each call.
 */
package com.privatra.author.utils;

import android.os.Handler;
import android.os.Looper;

public class AppUtils {

    //在主线程执行
    public static void runOnUI(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    //延时在主线程执行
    public static void runOnUIDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}

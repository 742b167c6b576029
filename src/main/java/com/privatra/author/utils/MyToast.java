/*
 * Shows a short toast from any thread. Off the main thread, it posts the toast to the main looper
 * instead of showing it directly.
 */
package com.privatra.author.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class MyToast {

    public static void showShortToast(Context context, String msg) {
        //网页桥等子线程调用时转到主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted toast appears after this method returns, and the lambda holds the context
            // until the toast runs.
            AppUtils.runOnUI(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}

/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the SDK's handler,
 * written from its caller (MixPushManager.requestManualToken posts to it).
 */
package com.qiyukf.nimlib.executor.handler;

import android.os.Handler;
import android.os.Looper;

public class HandlerProvider {

    private static final HandlerProvider instance = new HandlerProvider();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerProvider getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}

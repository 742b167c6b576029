/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the SDK log,
 * written from its callers (PushSuggester, BasePushChecker, MixPushManager).
 */
package com.qiyukf.nimlib.log;

import android.util.Log;

public class NimLog {

    private static final String TAG = "NimLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

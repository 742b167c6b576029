/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the token callback,
 * written from its caller (MixPushManager).
 */
package com.qiyukf.nimlib.mixpush;

import com.qiyukf.nimlib.mixpush.model.MixPushToken;

public interface MixPushTokenCallback {

    void onResult(MixPushToken token);
}

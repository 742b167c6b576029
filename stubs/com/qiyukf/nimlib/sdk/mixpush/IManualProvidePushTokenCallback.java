/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the app-provided push
 * token callback, written from its caller (MixPushManager.requestManualToken).
 */
package com.qiyukf.nimlib.sdk.mixpush;

import android.util.Pair;

import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

public interface IManualProvidePushTokenCallback {

    Pair<MixPushTypeEnum, String> onToken(MixPushTypeEnum type);
}

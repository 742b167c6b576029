/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the SDK options,
 * written from its caller (MixPushManager reads mixPushConfig; null = no mix-push configuration).
 */
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {

    public MixPushConfig mixPushConfig;
}

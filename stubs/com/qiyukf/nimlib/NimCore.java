/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the SDK options holder,
 * written from its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib;

import com.qiyukf.nimlib.sdk.SDKOptions;

public class NimCore {

    private static final SDKOptions sdkOptions = new SDKOptions();

    public static SDKOptions getSdkOptions() {
        return sdkOptions;
    }
}

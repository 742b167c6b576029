/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the vivo push channel
 * (type 9), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.vivo;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class VivoPush extends AbsentPushChannel {

    public VivoPush() {
        super(9);
    }
}

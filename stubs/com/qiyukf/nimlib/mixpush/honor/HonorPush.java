/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 荣耀 push channel
 * (type 11), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.honor;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class HonorPush extends AbsentPushChannel {

    public HonorPush() {
        super(11);
    }
}

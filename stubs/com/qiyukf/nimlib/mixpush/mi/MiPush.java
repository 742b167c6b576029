/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 小米 push channel
 * (type 5), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.mi;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class MiPush extends AbsentPushChannel {

    public MiPush() {
        super(5);
    }
}

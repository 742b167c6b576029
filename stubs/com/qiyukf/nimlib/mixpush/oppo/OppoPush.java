/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the OPPO push channel
 * (type 10), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.oppo;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class OppoPush extends AbsentPushChannel {

    public OppoPush() {
        super(10);
    }
}

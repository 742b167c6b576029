/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 华为 push channel
 * (type 6), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.hw;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class HuaweiPush extends AbsentPushChannel {

    public HuaweiPush() {
        super(6);
    }
}

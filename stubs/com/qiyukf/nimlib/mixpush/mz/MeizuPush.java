/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 魅族 push channel
 * (type 7), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.mz;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class MeizuPush extends AbsentPushChannel {

    public MeizuPush() {
        super(7);
    }
}

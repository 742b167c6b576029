/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the FCM push channel
 * (type 8), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/MixPushManager).
 */
package com.qiyukf.nimlib.mixpush.fcm;

import com.qiyukf.nimlib.mixpush.AbsentPushChannel;

public class FCM extends AbsentPushChannel {

    public FCM() {
        super(8);
    }
}

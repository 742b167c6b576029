/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the FCM push checker
 * (type 8), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.fcm;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class FCMLocalChecker extends AbsentPushChecker {

    public FCMLocalChecker(int pushType) {
        super(pushType);
    }
}

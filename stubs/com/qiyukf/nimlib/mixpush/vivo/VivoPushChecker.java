/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the vivo push checker
 * (type 9), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.vivo;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class VivoPushChecker extends AbsentPushChecker {

    public VivoPushChecker(int pushType) {
        super(pushType);
    }
}

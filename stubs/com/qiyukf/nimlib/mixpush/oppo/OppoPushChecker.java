/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the OPPO push checker
 * (type 10), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.oppo;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class OppoPushChecker extends AbsentPushChecker {

    public OppoPushChecker(int pushType) {
        super(pushType);
    }
}

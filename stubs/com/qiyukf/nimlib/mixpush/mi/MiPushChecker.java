/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 小米 push checker
 * (type 5), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.mi;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class MiPushChecker extends AbsentPushChecker {

    public MiPushChecker(int pushType) {
        super(pushType);
    }
}

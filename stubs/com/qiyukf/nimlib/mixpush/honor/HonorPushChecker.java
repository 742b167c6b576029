/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 荣耀 push checker
 * (type 11), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.honor;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class HonorPushChecker extends AbsentPushChecker {

    public HonorPushChecker(int pushType) {
        super(pushType);
    }
}

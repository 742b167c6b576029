/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 魅族 push checker
 * (type 7), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.mz;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class MeizuPushChecker extends AbsentPushChecker {

    public MeizuPushChecker(int pushType) {
        super(pushType);
    }
}

/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 华为 push checker
 * (type 6), named by its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.hw;

import com.qiyukf.nimlib.mixpush.AbsentPushChecker;

public class HuaweiPushChecker extends AbsentPushChecker {

    public HuaweiPushChecker(int pushType) {
        super(pushType);
    }
}

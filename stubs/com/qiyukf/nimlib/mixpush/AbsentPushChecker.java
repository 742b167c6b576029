/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): what the vendor push
 * checkers share here, written from their caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush;

import android.content.Context;

import com.qiyukf.nimlib.mixpush.push.BasePushChecker;

/**
 * 厂商推送 SDK 不在这里，所以该通道不可用。
 */
public abstract class AbsentPushChecker extends BasePushChecker {

    protected AbsentPushChecker(int pushType) {
        super(pushType);
    }

    @Override
    protected boolean isPushSDKFinder() {
        return false;
    }

    @Override
    protected boolean isFrameWorkSupport(Context context) {
        return false;
    }

    @Override
    protected boolean isManifestConfig(Context context) {
        return false;
    }
}

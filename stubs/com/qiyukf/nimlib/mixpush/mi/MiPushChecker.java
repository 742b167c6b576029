/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the 小米 push checker
 * (type 5), written from its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.mi;

import android.content.Context;

import com.qiyukf.nimlib.mixpush.push.BasePushChecker;

/**
 * 小米推送 SDK 不在这里，所以该通道不可用。
 */
public class MiPushChecker extends BasePushChecker {

    public MiPushChecker(int pushType) {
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

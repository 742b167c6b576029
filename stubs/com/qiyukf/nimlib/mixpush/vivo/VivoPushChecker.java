/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the VIVO push checker
 * (type 9), written from its caller (src/main/java/com/qiyukf/nimlib/mixpush/push/PushSuggester).
 */
package com.qiyukf.nimlib.mixpush.vivo;

import android.content.Context;

import com.qiyukf.nimlib.mixpush.push.BasePushChecker;

/**
 * VIVO推送 SDK 不在这里，所以该通道不可用。
 */
public class VivoPushChecker extends BasePushChecker {

    public VivoPushChecker(int pushType) {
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

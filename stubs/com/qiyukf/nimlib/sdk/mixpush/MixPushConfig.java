/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the mix-push
 * configuration, written from its caller (MixPushManager.getChannel).
 */
package com.qiyukf.nimlib.sdk.mixpush;

public class MixPushConfig {

    /** true：推送 token 由 App 通过 IManualProvidePushTokenCallback 提供 */
    public boolean manualProvidePushToken;
}

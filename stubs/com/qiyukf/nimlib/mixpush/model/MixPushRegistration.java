/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): a push channel's
 * registration (the vendor app id/key), written from its caller (MixPushManager.registerPush reads the fields).
 */
package com.qiyukf.nimlib.mixpush.model;

public class MixPushRegistration {

    public String appId;
    public String appKey;
    public String extra;

    public MixPushRegistration(String appId, String appKey, String extra) {
        this.appId = appId;
        this.appKey = appKey;
        this.extra = extra;
    }
}

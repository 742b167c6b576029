/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): a push token,
 * written from its callers (MixPushManager, MixPushCore).
 */
package com.qiyukf.nimlib.mixpush.model;

public class MixPushToken {

    private final int type;
    private final String typeName;
    private final String token;

    public MixPushToken(int type, String typeName, String token) {
        this.type = type;
        this.typeName = typeName;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getToken() {
        return token;
    }
}

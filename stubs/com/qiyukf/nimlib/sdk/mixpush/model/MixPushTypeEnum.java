/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the push channel types,
 * written from its caller (MixPushManager; values as MixPushManager and PushSuggester number the channels).
 */
package com.qiyukf.nimlib.sdk.mixpush.model;

public enum MixPushTypeEnum {
    UNKNOWN(0), MI(5), HUAWEI(6), MEIZU(7), FCM(8), VIVO(9), OPPO(10), HONOR(11);

    private final int value;

    MixPushTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MixPushTypeEnum typeOfValue(int value) {
        for (MixPushTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

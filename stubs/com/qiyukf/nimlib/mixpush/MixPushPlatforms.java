/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the registered push
 * channels, written from its callers (BasePushChecker, MixPushManager).
 */
package com.qiyukf.nimlib.mixpush;

import com.qiyukf.nimlib.mixpush.model.MixPushRegistration;
import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 各推送通道的注册信息，存在内存里（按通道类型 5~11）。
 */
public class MixPushPlatforms {

    private static final Map<Integer, MixPushRegistration> registrations = new HashMap<>();

    public static void setRegistration(int pushType, MixPushRegistration registration) {
        registrations.put(pushType, registration);
    }

    public static boolean isRegistered(int pushType) {
        return registrations.containsKey(pushType);
    }

    public static MixPushRegistration getRegistration(int pushType) {
        return registrations.get(pushType);
    }

    public static String getTypeName(int pushType) {
        return MixPushTypeEnum.typeOfValue(pushType).name();
    }
}

package com.privatra.author;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** 微博 SDK 的 so 只有 Android 版，JVM 上加载不了：跳过它的类初始化(robolectric.properties 里对所有测试生效) */
@Implements(className = "com.weibo.ssosdk.WeiboSsoSdk", isInAndroidSdk = false)
public class ShadowWeiboSsoSdk {

    /**
     * Replaces the static initializer. The empty body leaves statics at their defaults.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}

/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry here): its entry,
 * written from its caller (SplishActivity.agree).
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * 初始化时记下 appKey 和配置，可读回。
 */
public class Unicorn {

    private static String sAppKey;
    private static YSFOptions sOptions;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sAppKey = appKey;
        sOptions = options;
        return true;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static YSFOptions getOptions() {
        return sOptions;
    }
}

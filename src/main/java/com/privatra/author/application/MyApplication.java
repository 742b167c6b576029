/*
 * Holds the process-wide Application instance and, in onCreate, points Constant.PATH_DATA at an
 * apk folder under the cache directory. Other classes reach this instance through
 * getMyApplication.
 */
package com.privatra.author.application;

import android.app.Application;
import android.os.Build;

import com.privatra.author.BuildConfig;
import com.privatra.author.base.Constant;
import com.qiyukf.unicorn.api.YSFOptions;

public class MyApplication extends Application {

    //所有请求带上的 User-Agent
    public static final String USER_AGENT = "PrivatraAuthor/" + BuildConfig.VERSION_NAME
            + " (Android " + Build.VERSION.RELEASE + ")";

    /**
     * Null until onCreate runs, so callers such as DbSeeionHelper must not ask for it any earlier.
     */
    private static MyApplication sInstance;

    public static MyApplication getMyApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        //apk 下载目录
        Constant.PATH_DATA = getCacheDir().getAbsolutePath() + "/apk/";
    }

    //七鱼客服配置
    public YSFOptions options() {
        return new YSFOptions();
    }
}

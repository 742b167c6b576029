/*
 * Returns two directories, each named offline, creating them on first use: one under the app's
 * internal files directory for unpacked packages, one under its cache directory for downloads.
 */
package com.privatra.author.utils;

import android.content.Context;

import com.privatra.author.application.MyApplication;

import java.io.File;

public class ACache {

    /**
     * 离线包解压目录：files/offline，其下每个版本一个目录
     */
    public static File getOfflineDir() {
        return getOfflineDir(MyApplication.getMyApplication());
    }

    public static File getOfflineDir(Context context) {
        File dir = new File(context.getFilesDir(), "offline");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 离线包下载目录：cache/offline
     */
    public static File getCachaePath(Context context) {
        // Unlike getFilesDir, the cache directory may be cleared by the system when storage runs
        // low, so downloads kept here can disappear between runs.
        File dir = new File(context.getCacheDir(), "offline");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

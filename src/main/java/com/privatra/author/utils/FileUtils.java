/*
 * Resolves the app's private directory on external storage and deletes a single file or a whole
 * directory tree, depth first.
 */
package com.privatra.author.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * 应用在外部存储的私有目录
     */
    public static String getExternalStoragePath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, and the chained
        // call then throws NullPointerException.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFileOrDirectory(File file) throws IOException {
        if (file == null || !file.exists()) return;
        // Children go first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFileOrDirectory(child);
                }
            }
        }
        // The first item that cannot be deleted throws. Items already removed stay gone, and the
        // items not yet reached are left in place.
        if (!file.delete()) {
            throw new IOException("删除失败：" + file.getAbsolutePath());
        }
    }
}

/*
 * Provides a lazily created singleton that reads and writes string and boolean values in one
 * private preferences file. It reaches the file through the application object, so it needs no
 * Context argument.
 */
package com.privatra.author.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privatra.author.application.MyApplication;

/**
 * 应用的 SharedPreferences(默认文件 包名_preferences)
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil sInstance;

    public static synchronized SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil();
        }
        return sInstance;
    }

    /**
     * The file is looked up on every call instead of being cached. The framework keeps one
     * SharedPreferences instance per file name, so repeated lookups are cheap.
     */
    private SharedPreferences getPrefs() {
        MyApplication app = MyApplication.getMyApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    //没有时返回 ""
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // If the key holds a value that is not a string, this throws ClassCastException rather
        // than returning the default.
        return getPrefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but a process crash before the write finishes can lose it.
        getPrefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}

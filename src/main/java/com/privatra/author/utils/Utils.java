/*
 * Reaches the application's resources without a Context parameter to convert dp to pixels and to
 * fetch the asset manager and string resources.
 */
package com.privatra.author.utils;

import android.content.res.AssetManager;

import com.privatra.author.application.MyApplication;

public class Utils {

    public static int dipTopx(float dpValue) {
        float scale = MyApplication.getMyApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15 dp at
        // density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public static AssetManager getAssets() {
        return MyApplication.getMyApplication().getAssets();
    }

    public static String getString(int id) {
        return MyApplication.getMyApplication().getResources().getString(id);
    }
}

/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry here): the image
 * loader the app hands to Unicorn.init, written from its caller (SplishActivity).
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}

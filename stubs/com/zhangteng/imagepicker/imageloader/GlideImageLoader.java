/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * the Glide thumbnail loader, written from its caller (UploadIconUtils), which only hands it to the config.
 */
package com.zhangteng.imagepicker.imageloader;

public class GlideImageLoader implements ImageLoader {
}

/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * the thumbnail loader type taken by ImagePickerConfig.Builder.imageLoader, written from its caller
 * (UploadIconUtils). The system picker used here draws its own thumbnails, so nothing is called on it.
 */
package com.zhangteng.imagepicker.imageloader;

public interface ImageLoader {
}

/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * the picker kinds, written from its caller (UploadIconUtils).
 */
package com.zhangteng.imagepicker.config;

public enum ImagePickerEnum {
    /** 拍照 */
    CAMERA,
    /** 从相册选图 */
    PHOTO_PICKER
}

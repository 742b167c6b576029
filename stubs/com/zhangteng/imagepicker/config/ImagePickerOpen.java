/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * opening the picker, written from its caller (UploadIconUtils). The gallery and the camera are the device's.
 */
package com.zhangteng.imagepicker.config;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.List;

/**
 * 按配置打开系统相机（CAMERA）或系统相册（PHOTO_PICKER），结果以 requestCode 回到 activity 的 onActivityResult。
 */
public class ImagePickerOpen {

    private static final ImagePickerOpen instance = new ImagePickerOpen();

    private ImagePickerConfig config;
    private List<String> pathList;

    public static ImagePickerOpen getInstance() {
        return instance;
    }

    public ImagePickerOpen setImagePickerConfig(ImagePickerConfig config) {
        this.config = config;
        return this;
    }

    /** 已选的图片（系统界面不显示它们，只记下） */
    public ImagePickerOpen pathList(List<String> pathList) {
        this.pathList = pathList;
        return this;
    }

    public void open(Activity activity, int requestCode) {
        Intent intent;
        if (config.imagePickerType == ImagePickerEnum.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * opening the picker, written from its caller (UploadIconUtils). The gallery and the camera are the device's.
 */
package com.zhangteng.imagepicker.config;

import android.app.Activity;
import android.content.Intent;

import com.zhangteng.imagepicker.activity.ImagePickerActivity;

import java.util.List;

/**
 * 打开选择页（它按配置打开系统相机 CAMERA 或系统相册 PHOTO_PICKER），结果以 requestCode 回到 activity 的 onActivityResult。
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
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("camera", config.imagePickerType == ImagePickerEnum.CAMERA);
        intent.putExtra("provider", config.provider);
        intent.putExtra("filePath", config.filePath);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * the picker configuration and its builder, written from its caller (UploadIconUtils).
 */
package com.zhangteng.imagepicker.config;

import com.zhangteng.imagepicker.imageloader.ImageLoader;

import java.util.List;

/**
 * 选择器配置。选择页按 imagePickerType 打开系统相册/相机，图片存到 filePath（经 provider 交给相机）；其余设置只记下。
 */
public class ImagePickerConfig {

    final String provider;
    final ImageLoader imageLoader;
    final boolean multiSelect;
    final boolean isShowCamera;
    final boolean isImagePicker;
    final boolean isVideoPicker;
    final ImagePickerEnum imagePickerType;
    final int maxImageSize;
    final boolean isCrop;
    final List<String> pathList;
    final String filePath;

    private ImagePickerConfig(Builder builder) {
        this.provider = builder.provider;
        this.imageLoader = builder.imageLoader;
        this.multiSelect = builder.multiSelect;
        this.isShowCamera = builder.isShowCamera;
        this.isImagePicker = builder.isImagePicker;
        this.isVideoPicker = builder.isVideoPicker;
        this.imagePickerType = builder.imagePickerType;
        this.maxImageSize = builder.maxImageSize;
        this.isCrop = builder.isCrop;
        this.pathList = builder.pathList;
        this.filePath = builder.filePath;
    }

    public static class Builder {
        private String provider;
        private ImageLoader imageLoader;
        private boolean multiSelect;
        private boolean isShowCamera;
        private boolean isImagePicker = true;
        private boolean isVideoPicker;
        private ImagePickerEnum imagePickerType = ImagePickerEnum.PHOTO_PICKER;
        private int maxImageSize = 1;
        private boolean isCrop;
        private List<String> pathList;
        private String filePath;

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder isImagePicker(boolean isImagePicker) {
            this.isImagePicker = isImagePicker;
            return this;
        }

        public Builder isVideoPicker(boolean isVideoPicker) {
            this.isVideoPicker = isVideoPicker;
            return this;
        }

        public Builder imagePickerType(ImagePickerEnum imagePickerType) {
            this.imagePickerType = imagePickerType;
            return this;
        }

        public Builder maxImageSize(int maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public Builder isCrop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ImagePickerConfig build() {
            return new ImagePickerConfig(this);
        }
    }
}

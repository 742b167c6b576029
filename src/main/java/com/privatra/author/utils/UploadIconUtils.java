/*
 * Shared helper that launches the image picker and turns a picked image into Base64. openCamera
 * and openAlbum open the picker with request code 100 in camera or gallery mode, single selection,
 * cropping on and an empty preselection. uploadFile takes the first returned path and converts it
 * through BitmapUtil. The caller must pass the picker's result paths to uploadFile, since nothing
 * here receives them.
 */
package com.privatra.author.utils;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zhangteng.imagepicker.config.ImagePickerConfig;
import com.zhangteng.imagepicker.config.ImagePickerEnum;
import com.zhangteng.imagepicker.config.ImagePickerOpen;
import com.zhangteng.imagepicker.imageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

public class UploadIconUtils {

    /**
     * The Holder class is initialized on the first getInstance call, creating the one instance.
     */
    public static UploadIconUtils getInstance(){
        return Holder.instance;
    }

    private static class Holder{
        private final static UploadIconUtils instance= new UploadIconUtils();
    }

    public String uploadFile(ArrayList<String> mPathList, Context context){

        try {
            Uri file0 = Uri.parse("file://" + new File(mPathList.get(0)).getAbsolutePath());
            //转Uri
            Uri file1 = Uri.parse(mPathList.get(0));
            //转File文件
            File sourceFile = BitmapUtil.uriToFile(file0, context);
            String iconBase64 = BitmapUtil.Bitmap2StrByBase64(sourceFile);
            return iconBase64;

        } catch (Exception e) {
            return null;
        }
    }

    public void openCamera(FragmentActivity context){
        // The provider authority is the package name plus ".FileProvider", capitalized unlike the
        // ".fileprovider" used by UpgradeHelper, so each must match its own provider declaration.
        ImagePickerConfig imagePickerConfig = new ImagePickerConfig.Builder()
                .provider(context.getPackageName()+".FileProvider")
                //设置图片选择器加载图片方式,如果不需要可以不设置
                .imageLoader(new GlideImageLoader())
                //设置是否多选
                .multiSelect(false)
                //是否显示相机
                .isShowCamera(true)
                //是否是图片选择器
                .isImagePicker(true)
                //是否是视频
                .isVideoPicker(false)
                .imagePickerType(ImagePickerEnum.CAMERA)
                //设置最大选择图片数目
                .maxImageSize(15)
                .isCrop(true)
                //默认已选择图片
                .pathList(new ArrayList<String>())
                .build();
        ImagePickerOpen.getInstance()
                //设置配置类
                .setImagePickerConfig(imagePickerConfig)
                //设置默认已选图片
                .pathList(new ArrayList<String>())
                //打开图片选择器
                .open(context, 100);
    }

    public void openAlbum(FragmentActivity context){
        // Unlike openCamera, this hides the camera entry, uses PHOTO_PICKER mode and sets filePath
        // from FileUtils.getExternalStoragePath(context).
        ImagePickerConfig imagePickerConfig = new ImagePickerConfig.Builder()
                .provider(context.getPackageName()+".FileProvider")
                //设置图片选择器加载图片方式,如果不需要可以不设置
                .imageLoader(new GlideImageLoader())
                //设置是否多选
                .multiSelect(false)
                //是否显示相机
                .isShowCamera(false)
                //是否是图片选择器
                .isImagePicker(true)
                .filePath(FileUtils.getExternalStoragePath(context))
                .imagePickerType(ImagePickerEnum.PHOTO_PICKER)
                //设置最大选择图片数目
                .maxImageSize(15)
                .isCrop(true)
                //默认已选择图片
                .pathList(new ArrayList<String>())
                .build();
        ImagePickerOpen.getInstance()
                //设置配置类
                .setImagePickerConfig(imagePickerConfig)
                //设置默认已选图片
                .pathList(new ArrayList<String>())
                //打开图片选择器
                .open(context, 100);
    }

}

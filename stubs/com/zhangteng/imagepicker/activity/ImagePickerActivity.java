/*
 * Stand-in for DL-ZhangTeng ImagePicker (com.zhangteng.imagepicker, not served by any registry here):
 * its picker screen, written from its caller (PersonFragment reads the picked files from "PICKER_PATH").
 * The gallery and the camera are the device's.
 */
package com.zhangteng.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 打开系统相机或相册，把拍到/选中的图片存成文件（配置的 filePath，没有时用缓存目录），
 * 以 RESULT_OK 和 "PICKER_PATH"（文件路径列表）返回；取消时 RESULT_CANCELED。
 */
public class ImagePickerActivity extends Activity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra("filePath");
        file = new File(filePath == null ? getCacheDir() : new File(filePath), "picker_" + System.currentTimeMillis());
        file.getParentFile().mkdirs();
        Intent intent;
        if (getIntent().getBooleanExtra("camera", false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getIntent().getStringExtra("provider"), file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (data == null || data.getData() == null || copy(data))) {
            ArrayList<String> paths = new ArrayList<>();
            // Only this one file goes into the list, whatever multiSelect or maxImageSize the
            // config sets, whereas the library's own picker lets several images be chosen, up to
            // that limit.
            paths.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("PICKER_PATH", paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean copy(Intent data) {
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

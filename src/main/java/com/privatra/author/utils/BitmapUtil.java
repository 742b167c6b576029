/*
 * Helpers for turning image sources into files, Base64 text and PNG bytes. The file-based methods
 * print the stack trace and return null on an I/O failure; bmpToByteArray writes only to memory.
 */
package com.privatra.author.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {

    //Uri 转 File
    public static File uriToFile(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            //content 的路径不是文件路径：内容复制到缓存文件
            File file = new File(context.getCacheDir(), "uri_to_file");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return file;
        }
        return new File(uri.getPath());
    }

    //图片文件转 Base64 字符串
    public static String Bitmap2StrByBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The whole file is held in memory before encoding, and Base64.DEFAULT inserts line
            // breaks into the output.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after compress has read its pixels; the caller must not
            // use it afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

/*
 * Downloads an update APK over HTTP into the fixed file PATH_DATA + "updata.apk", checks whether
 * that file holds a newer build of this app, and hands a file to the system installer.
 * checkLocalApkFile returns that file only when it is a newer build, downLoadFile refills the same
 * path, and openFile or installAPK start the install. Download failures give null, and install
 * failures are ignored or only printed.
 */
package com.privatra.author.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.privatra.author.BuildConfig;
import com.privatra.author.application.MyApplication;
import com.privatra.author.base.Constant;
import com.privatra.author.entity.UpdateEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradeHelper {

    /**
     * Download the new package.
     *
     * @param httpUrl the download url
     * @return the new file or null if failed
     */
    public static File downLoadFile(String httpUrl) {
        File newFile = null;
        URL url;
        HttpURLConnection con;
        InputStream instm;
        FileOutputStream outstm;

        int readLen = 0;

        // mkdir creates only the last directory level. PATH_DATA is joined to the file name
        // directly, so it must end with a path separator.
        File path = new File(Constant.PATH_DATA);
        if (!path.exists()) {
            path.mkdir();
        }

        newFile = new File(Constant.PATH_DATA + "updata.apk");
        // Any earlier download is deleted before connecting, so each call writes a fresh file.
        if (newFile.exists()) {
            newFile.delete();
        }

        byte[] bytes = new byte[256];

        try {
            // Connect to target url
            url = new URL(httpUrl);
            con = (HttpURLConnection) url.openConnection();

            // Get apk input stream
            instm = con.getInputStream();
            outstm = new FileOutputStream(newFile);

            con.connect();

            // A status of 400 or higher returns null instead of the file. Otherwise 256-byte
            // chunks are copied until read returns -1 at end of stream.
            int code = con.getResponseCode();

            if (code >= 400) {
                return null;
            }
            while (instm != null && (readLen = instm.read(bytes)) > 0) {
                outstm.write(bytes, 0, readLen);
            }

            con.disconnect();
            outstm.close();
            instm.close();
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

        return newFile;
    }

    public static void openFile(Activity context, File f) {
        try {
            installAPK(context, f.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void installAPK(Activity context, String apkPath) {
        try {
            // Before the install intent, chmod sets the folder to 755 and the file to 644. The
            // commands are started with exec and not waited on.
            changeApkFileMode(new File(apkPath));

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            Uri uri;
            // From Android N on, the Uri comes from the FileProvider whose authority is the
            // package name plus ".fileprovider", and the read-permission flag lets the installer
            // open it. Earlier versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);

        } catch (Exception e) {

        }
    }

    public static void changeApkFileMode(File apkFile) {
        try {
            String[] cmd = {"chmod", "755", ""};

            // One array is reused: first "chmod 755 <parent dir>", then "chmod 644 <apk path>".
            cmd[2] = apkFile.getParent();
            Runtime.getRuntime().exec(cmd);

            cmd[1] = "644";
            cmd[2] = apkFile.getAbsolutePath();
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public static File checkLocalApkFile(Context context, UpdateEntity updateEntity) {
        File file = new File(Constant.PATH_DATA + "updata.apk");
        String dstPath = Constant.PATH_DATA + "updata.apk";
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo parses the APK on disk and gives null for a missing file or an
        // invalid package.
        PackageInfo info = pm.getPackageArchiveInfo(dstPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return null;
        }
        String appPkg = info.packageName;
        //获取apk文件的版本号
        int versionCode = info.versionCode;

        // BuildConfig.VERSION_CODE 为当前应用的版本号
        if (versionCode > BuildConfig.VERSION_CODE && appPkg.equals(MyApplication.getMyApplication().getPackageName())) {
           // Reached only when the APK has this app's package name and a strictly higher
           // versionCode than the running build. An equal version gives null.
           return file;
        }
        return null;
    }
}

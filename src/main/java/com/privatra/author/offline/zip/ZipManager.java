/*
 * Extracts every entry of a zip file into a target directory on the calling thread, reporting
 * start, per-entry progress and a final success flag through IZipCallback. Any IOException stops
 * extraction and reports onFinish(false), including failing to open the zip or meeting an entry
 * whose canonical path falls outside the target directory. Files written before that point stay on
 * disk.
 */
package com.privatra.author.offline.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManager {

    /**
     * 解压文件（在调用线程中执行）
     *
     * @param zipPath   压缩包路径
     * @param targetDir 解压到的目录
     * @param callback  解压回调
     */
    public static void unzip(String zipPath, String targetDir, IZipCallback callback) {
        callback.onStart();
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            int total = zipFile.size();
            int count = 0;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(targetDir, entry.getName());
                // 条目路径必须留在解压目录内
                if (!file.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                count++;
                // Progress counts entries, not bytes, and uses integer division: with 3 entries it
                // reports 33, 66 and 100. total is at least 1 here, because the loop only runs
                // when entries exist.
                callback.onProgress(count * 100 / total);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFinish(false);
            return;
        }
        // Reached only after the try block has closed the zip file without an IOException.
        callback.onFinish(true);
    }
}

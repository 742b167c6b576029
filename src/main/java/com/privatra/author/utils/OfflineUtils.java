/*
 * Keeps a downloadable offline web package in sync with the server and maps page URLs onto its
 * unpacked files. getOfflineInfo sends a signed version check; when the server is newer,
 * getOfflineFullPackage fetches the package metadata and doDownLoadWork downloads and unzips the
 * archive on a background thread. After unzipping, it refills the file, refresh and router tables
 * and stores offline_version. getUrl and canLoad match pages against the stored routers,
 * getReloadOfflineUrl builds the local address, and getOfflineUrl verifies the files on disk. When
 * verification fails, it falls back to the bundled assets and starts a new version check.
 */
package com.privatra.author.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.application.MyApplication;
import com.privatra.author.base.Constant;
import com.privatra.author.entity.FullBackBean;
import com.privatra.author.offline.db.DbSeeionHelper;
import com.privatra.author.offline.db.FileList;
import com.privatra.author.offline.db.OfflineRefreshList;
import com.privatra.author.offline.db.RouterList;
import com.privatra.author.offline.zip.IZipCallback;
import com.privatra.author.offline.zip.ZipManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class OfflineUtils {
    /**
     * Lazily created single instance; the static URL helpers reach getOfflineInfo through it.
     */
    private static OfflineUtils instance;
    /**
     * Static cache of the file table used by checkIn, loaded from the database on first use while
     * it is empty.
     */
    private static List<FileList> strings = new ArrayList<>();
    /**
     * Cache of refresh entries for canRefresh, guarded by this object's lock and emptied after
     * each package install so the next call reloads it.
     */
    private List<OfflineRefreshList> lists = new ArrayList<>();

    /**
     * Double-checked creation under the class lock so concurrent first callers share one object.
     */
    public static OfflineUtils getInstance() {
        if (instance == null) {
            synchronized (OfflineUtils.class) {
                if (instance == null) {
                    instance = new OfflineUtils();
                }
            }
        }
        return instance;
    }

    private OfflineUtils() {

    }


    public void getOfflineInfo() {
        // The local version defaults to "0" when no package has been installed yet.
        String ver = SharedPreferencesUtil.getInstance().getString("offline_version", "0");
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        // The token is part of the signed parameters, but only ver and sign are passed to the
        // request itself.
        params.put("token", Uri.encode(SharedPreferencesUtil.getInstance().getString("privatra_author_token")));
        String sign = getSign(params);
        RetrofitWithGsonHelper.getService().getofflineversion(ver, sign).compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (response == null) return;
                    if (response.getStatus() == 1) {
                        // Downloads only when the server version is both above the local one and
                        // above 10; for example, local 0 with server 12 fetches the package, while
                        // server 9 does not.
                        if (Integer.parseInt(ver) < Integer.parseInt(response.getResult().getCurrent_ver())
                                && 10 < Integer.parseInt(response.getResult().getCurrent_ver()))
                            getOfflineFullPackage(ver);
                    }

                }, Throwable::printStackTrace);
    }


    /**
     * Signs the local version the same way and hands the returned metadata, its archive URL and
     * its version to doDownLoadWork.
     */
    public void getOfflineFullPackage(String ver) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("token", Uri.encode(SharedPreferencesUtil.getInstance().getString("privatra_author_token")));
        String sign = getSign(params);
        RetrofitWithGsonHelper.getService().offlinefullpack(ver, sign).compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (response == null) return;
                    Log.e("fullBackBean", "ZZZZ");
                    if (response.getStatus() == 1) {
                        doDownLoadWork(response.getResult(), response.getResult().getPackurl(), response.getResult().getCurrent_ver());
                    }

                }, Throwable::printStackTrace);

    }

    /**
     * Sorts the parameters by key, joins them as key=value pairs separated by &, hashes that
     * string with MD5, then hashes the first digest again with a fixed suffix appended. For
     * {ver=3, token=abc} the first input is token=abc&ver=3.
     */
    public String getSign(Map<String, String> paramValues) {
        //获取key排序的Map集合
        Map<String, String> newDataMap = sortMapByKey(paramValues, true);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : newDataMap.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Drops the trailing & left by the loop.
        String body = sb.toString().substring(0, sb.toString().length() - 1);
        String signStr = MD5.getMessageDigest(body.getBytes());
        Log.e("hello", "第一次md5：" + signStr);
        signStr = MD5.getMessageDigest((signStr + "&YOUR_SIGN_KEY").getBytes());
        Log.e("hello", "最终md5：" + signStr);
        return signStr;
    }

    /**
     * Returns a TreeMap ordered ascending when isRise is true and descending otherwise, or null
     * for a null or empty map.
     */
    private static Map<String, String> sortMapByKey(Map<String, String> oriMap, final boolean isRise) {
        if (oriMap == null || oriMap.isEmpty())
            return null;

        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                if (isRise) {
                    /** 升序 */
                    return key1.compareTo(key2);
                } else {
                    /** 降序 */
                    return key2.compareTo(key1);
                }
            }
        });
        sortMap.putAll(oriMap);

        return sortMap;
    }


    /**
     * Runs on a new thread because it does blocking network and file I/O; cur names both the
     * download folder in the cache and the extraction folder in the offline directory.
     */
    private void doDownLoadWork(FullBackBean value, String path, String cur) {
        Log.e("开始下载", "doDownLoadWork");
        new Thread(new Runnable() {
            @Override
            public void run() {

                String[] ss = path.split("/");

                String savePath = ACache.getCachaePath(MyApplication.getMyApplication()).getAbsolutePath() + "/" + cur;
                File savePathFile = new File(savePath);
                if (!savePathFile.exists()) {
                    savePathFile.mkdir();
                }
                // The archive name is the last path segment, so .../pkg/12.zip is saved as 12.zip;
                // a path without a slash stops here after the folder has been created.
                if (ss.length < 2) {
                    return;
                }
                String filename = ss[ss.length - 1];
                // A null result means the download failed, so nothing is unpacked and the stored
                // version stays as it was.
                if (downLoadFile(path, savePath, filename) == null) {
                    return;
                }

                ZipManager.unzip(savePath + "/" + filename,
                        ACache.getOfflineDir(MyApplication.getMyApplication()).getAbsolutePath() + "/" + cur,
                        new IZipCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int percentDone) {

                            }

                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    Log.e("hello", "解压成功的离线包版本：" + cur);
                                    // All three tables are cleared before refilling so that only
                                    // the new package's entries remain.
                                    DbSeeionHelper.getInstance().getFileListDao().deleteAll();
                                    DbSeeionHelper.getInstance().getOfflineRefreshListDao().deleteAll();
                                    DbSeeionHelper.getInstance().getRouterListDao().deleteAll();

                                    // Refresh entries are written only for a forced update, one
                                    // per router, each with open set to "1".
                                    if (value.getForce_update().equals("1")) {
                                        for (int i = 0; i < value.getRouter_list().size(); i++) {
                                            OfflineRefreshList list = new OfflineRefreshList();
                                            list.setUrls(value.getRouter_list().get(i));
                                            list.setOpen(value.getForce_update());
                                            DbSeeionHelper.getInstance().getOfflineRefreshListDao().insertOrReplace(list);
                                        }
                                    }
                                    Log.e("hello", "离线包数据：" + value.toString());
                                    for (int i = 0; i < value.getFilelist().size(); i++) {
                                        FileList list = new FileList();
                                        // Each file's CRC field is stored as cer and later
                                        // compared with the file's MD5 in getOfflineUrl; every row
                                        // also carries the package signature.
                                        list.setCer(value.getFilelist().get(i).getCrc());
                                        list.setFile(value.getFilelist().get(i).getFile());
                                        list.setSign(value.getSign());
                                        DbSeeionHelper.getInstance().getFileListDao().insertOrReplace(list);
                                    }

                                    List<RouterList> listList = new ArrayList<>();
                                    for (int i = 0; i < value.getRouter_list().size(); i++) {
                                        RouterList list = new RouterList();
                                        list.setVersion(cur);
                                        list.setRouter(value.getRouter_list().get(i));
                                        listList.add(list);

                                    }
                                    DbSeeionHelper.getInstance().getRouterListDao().insertOrReplace(listList);
                                    // Saved only after the tables are filled; from here on, the
                                    // path helpers build local addresses from this version.
                                    SharedPreferencesUtil.getInstance().putString("offline_version", cur);
                                    // Points FILE_DATA at the new package's index.html#, or at the
                                    // bundled assets while the stored version is still "0".
                                    Constant.FILE_DATA = SharedPreferencesUtil.getInstance().getString("offline_version", "0").equals("0") ?
                                            "file:///android_asset/" :
                                            "file://" +
                                                    ACache.getOfflineDir().getAbsolutePath() + "/" +
                                                    SharedPreferencesUtil.getInstance().getString("offline_version", "0") +
                                                    "/index.html#";
                                    Log.e("hello", "下载离线包成功，使用离线包地址");
                                    // Removes the oldest extracted version folder once the offline
                                    // directory holds more than two entries.
                                    deleteLastFile(new File(ACache.getOfflineDir(MyApplication.getMyApplication()).getAbsolutePath() + "/"));
                                    // Clearing under the instance lock keeps canRefresh from
                                    // reading the list mid-clear and makes it reload the new
                                    // refresh entries.
                                    synchronized (OfflineUtils.this) {
                                        if (lists != null)
                                            lists.clear();
                                    }
                                }
                            }
                        });

            }
        }).start();

    }

    /**
     * Strips the query, takes the part after .html# as the route and looks it up in the cached
     * refresh entries, loading them from the database when the cache is empty. A match on an entry
     * with open "1" returns true. The first entry whose open is not "1" ends the search with
     * false, and any exception, such as one from a URL without a fragment, also yields false.
     */
    public synchronized boolean canRefresh(String url) {
        try {
            String url1 = url.split("\\?")[0];
            // split takes a regular expression, so the dot here matches any character.
            String[] ss = url1.split(".html#");
            if (lists == null || lists.size() == 0)
                lists = DbSeeionHelper.getInstance().getOfflineRefreshListDao().getAll();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getOpen().equals("1")) {
                        if (lists.get(i).getUrls().equals(ss[1])) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            // available() is taken as the whole asset size, so the buffer is meant to hold the
            // file in a single read.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null signals that the asset could not be read.
        return null;
    }

    public static boolean canLoad(String url) {
        List<RouterList> routerLists = DbSeeionHelper.getInstance().getRouterListDao().getAll();
        String url1 = url.split("\\?")[0];
        boolean isInOffline = false;
        for (int i = 0; i < routerLists.size(); i++) {
            if ((Constant.HOST + routerLists.get(i).getRouter()).replaceAll("/", "").equals(url1.replaceAll("/", ""))) {
                isInOffline = true;
                break;
            }
        }
        return isInOffline;
    }

    /**
     * @param url 需要获取的网页地址
     * @return 返回加载地址， 可能是网络地址，可能是本地地址
     */
    public static String getUrl(String url) {

        Log.e("hello", "获取到的URL1是：" + url);
        boolean isInOffline = false;

        // Same router match as canLoad; only matching pages are redirected to local files, while
        // all others keep their network address.
        List<RouterList> routerLists = DbSeeionHelper.getInstance().getRouterListDao().getAll();
        String url1 = url.split("\\?")[0];
        for (int i = 0; i < routerLists.size(); i++) {
            if ((Constant.HOST + routerLists.get(i).getRouter()).replaceAll("/", "").equals(url1.replaceAll("/", ""))) {
                isInOffline = true;
                break;
            }
        }
        if (isInOffline) {
            Log.e("hello", "获取到的URL是：" + getReloadOfflineUrl(url));
            return getReloadOfflineUrl(url);
        }
        return url;
    }

    //获取离线包地址
    public static String getReloadOfflineUrl(String url) {
        try {
            String[] urls = url.split("\\?");
            StringBuffer stringBuffer1 = new StringBuffer();
            if (urls[0].contains("index.html#")) {
                String[] strings = urls[0].split("index.html#");
                stringBuffer1.append(getOfflineUrl("file://" +
                        ACache.getOfflineDir().getAbsolutePath() + "/" +
                        SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/index.html#" + strings[1]));
            } else {
                // Other pages are resolved relative to FILE_DATA with the host text removed;
                // replaceAll treats HOST as a regular expression.
                stringBuffer1.append(Constant.FILE_DATA + "/" + url.replaceAll(Constant.HOST, "").split("\\?")[0]);
            }

            // Starts from index 1, so only the segments after the first ? are appended, each with
            // a ? restored before it.
            for (int i = 0; i < urls.length; i++) {
                int offset = 1;
                if (i >= offset) {
                    stringBuffer1.append("?").append(urls[i]);
                }
            }
            return stringBuffer1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    public static String getOfflineUrl(String url) {
        Log.e("hello", "路由前的网址是:" + Constant.PATH_DATA);
        List<String> fileList = new ArrayList<>();
        List<String> reList = new ArrayList<>();
        List<FileList> list = DbSeeionHelper.getInstance().getFileListDao().getAll();
        // The version here defaults to "1", unlike the "0" used when checking for updates.
        File headFile = new File(ACache.getOfflineDir().getAbsolutePath() + "/" +
                SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/");
        if (!headFile.exists()) {
            Log.e("hello", "转还前网址是" + url);
            String reUrl = "file:///android_asset/" + url.replace("file://" +
                    ACache.getOfflineDir().getAbsolutePath() + "/" +
                    SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
            Log.e("hello", "转还后网址是" + reUrl);
            getInstance().getOfflineInfo();
            return reUrl;
        }
        listFiles(headFile, reList);
        if (reList.size() == 0) {
            String reUrl = "file:///android_asset/" + url.replace("file://" +
                    ACache.getOfflineDir().getAbsolutePath() + "/" +
                    SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
            getInstance().getOfflineInfo();
            return reUrl;
        }
        // Collects listed files that are absent from disk; any entry means the package is
        // incomplete.
        for (int i = 0; i < list.size(); i++) {
            if (!reList.contains(list.get(i).getFile())) {
                fileList.add(list.get(i).getFile());
            }
        }
        Log.e("hello", "文件有丢失：" + fileList.toString());
        if (fileList.size() == 0) {
            //随机抽取一个文件验证签名
            FileList list1 = list.get(new Random().nextInt(list.size()));
            File tempFile = new File(ACache.getOfflineDir().getAbsolutePath() + "/" +
                    SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/" + list1.getFile());
            if (!tempFile.exists()) {
                String reUrl = "file:///android_asset/" + url.replace("file://" +
                        ACache.getOfflineDir().getAbsolutePath() + "/" +
                        SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                getInstance().getOfflineInfo();
                return reUrl;
            }
            // sign fails only when the file exists and its MD5 differs from the stored cer value.
            if (!sign(tempFile, list1.getCer())) {
                String reUrl = "file:///android_asset/" + url.replace("file://" +
                        ACache.getOfflineDir().getAbsolutePath() + "/" +
                        SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                getInstance().getOfflineInfo();
                return reUrl;
            }
            return url;
        } else {
            String s = "file:///android_asset/" + url.replace("file://" +
                    ACache.getOfflineDir().getAbsolutePath() + "/" +
                    SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
            getInstance().getOfflineInfo();
            return s;
        }
    }

    /**
     * Recursively adds the path of every regular file under dir, relative to the current version
     * folder; for example, <offline dir>/12/js/app.js is added as js/app.js. A missing or
     * non-directory dir adds nothing.
     */
    public static void listFiles(File dir, List<String> fileList) {
        if (!dir.exists() || !dir.isDirectory()) {// 判断是否存在目录
            return;
        }
        String[] files = dir.list();// 读取目录下的所有目录文件信息
        for (int i = 0; i < files.length; i++) {// 循环，添加文件名或回调自身
            File file = new File(dir, files[i]);
            if (file.isFile()) {// 如果文件
                fileList.add(file.getAbsolutePath().replace(ACache.getOfflineDir().getAbsolutePath() + "/" +
                        SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "")); //获取文件相对路径
                Log.e("hello", "文件检测名字：" + fileList.toString());
            } else {// 如果是目录
                System.out.println(dir + "\\" + file.getName() + "\t<dir>");
                listFiles(file, fileList);// 回调自身继续查询
            }
        }
    }

    /**
     * 删除最早的缓存文件夹
     */
    public static void deleteLastFile(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {// 判断是否存在目录
            return;
        }
        String[] files = dir.list();// 读取目录下的所有目录文件信息
        if (files == null || files.length <= 2) return;       //不超过两个文件时不删除

        // Only subfolders are candidates; plain files count toward the limit of two but are never
        // deleted.
        Map<File, Long> filesMap = new HashMap<>();
        for (int i = 0; i < files.length; i++) {// 循环，添加文件名
            File file = new File(dir, files[i]);
            if (file.isDirectory()) {
                filesMap.put(file, file.lastModified());
            }
        }
        File deleteFile = null;
        long lastTime = 0l;
        // Picks the folder with the smallest lastModified: the first entry seeds lastTime and each
        // older one replaces it, so times 300, 100, 200 select the folder at 100.
        for (File file : filesMap.keySet()) {
            if (lastTime == 0) {
                lastTime = filesMap.get(file);
            } else if (lastTime > filesMap.get(file)) {
                lastTime = filesMap.get(file);
            } else {
                continue;
            }
            deleteFile = file;
        }
        try {
            FileUtils.deleteFileOrDirectory(deleteFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the file's MD5 with the expected value; a missing file counts as passing.
     */
    public static boolean sign(File file, String s) {
        if (file.exists()) {
            String md5 = MD5.getMD5(file);
            if (s.equals(md5)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean checkIn(String url) {
        try {
            if (url.startsWith("file:///android_asset/")) return false;
            if (strings.size() == 0) {
                strings = DbSeeionHelper.getInstance().getFileListDao().getAll();
            }
            String[] urls = url.split("/");
            for (int i = 0; i < strings.size(); i++) {
                if (strings.get(i).getFile().endsWith(urls[urls.length - 1])) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * 下载实现功能
     *
     * @param httpUrl  下载路径
     * @param savePath 下载文件保存地址
     */
    public static File downLoadFile(String httpUrl, String savePath, String file) {
        Log.e("下载的url", httpUrl);
        Log.e("baidudownload下载中", savePath + "/" + file);
        // 最终下载成功后的文件
        File myTempFile = new File(savePath + "/" + file);
        // 已有的文件可能是中断的下载，重新下载
        if (myTempFile.exists()) {
            myTempFile.delete();
        }
        try {
            URL url1 = new URL(httpUrl);
            try {
                // getInputStream already opens the connection, so the later connect call adds
                // nothing; an error status normally makes getInputStream throw, which the catch
                // turns into null.
                HttpURLConnection huc = (HttpURLConnection) url1.openConnection();
                InputStream inStream = huc.getInputStream();
                FileOutputStream fs = new FileOutputStream(myTempFile);
                int byteread = 0;
                // 读取大文件
                byte[] buffer = new byte[256];
                huc.connect();
                // 如果响应失败，那么直接返回
                if (huc.getResponseCode() >= 400) {
                    return null;
                }
                // Copies the body in 256-byte chunks until read reports the end of the stream.
                while ((inStream != null) && ((byteread = inStream.read(buffer)) > 0)) {
                    fs.write(buffer, 0, byteread);
                }
                huc.disconnect();
                fs.close();
                inStream.close();
            } catch (IOException e) {
                return null;
            }
        } catch (MalformedURLException e1) {
            return null;
        }
        // Returns the saved file; a malformed URL, an I/O error or a status of 400 or above gives
        // null instead.
        return myTempFile;
    }
}

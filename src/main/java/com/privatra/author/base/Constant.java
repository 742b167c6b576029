/*
 * Holds app-wide endpoints, web route strings and mutable paths. API_BASE_URL is read from the
 * privatra.server system property, falling back to a local address, and HOST reuses it.
 * router_link is built from FILE_DATA once, when the class loads, so a later change to FILE_DATA
 * does not reach it.
 */
package com.privatra.author.base;

import com.privatra.author.utils.ACache;
import com.privatra.author.utils.SharedPreferencesUtil;

import java.io.File;

public class Constant {

    //接口地址(以"/"结尾)，由系统属性 privatra.server 指定
    public static final String API_BASE_URL = System.getProperty("privatra.server", "http://127.0.0.1:8848/");
    //网页地址，离线路由按 HOST + router 匹配
    public static final String HOST = API_BASE_URL;

    //本地网页地址，离线包下载后指向离线包
    public static String FILE_DATA = "file:///android_asset/index.html#";

    //apk 下载目录(以"/"结尾)，MyApplication 启动时赋值
    public static String PATH_DATA;

    //网页路由
    public static String router_link = FILE_DATA + "/help/detail?id={id}";
    public static final String router_log_in = "/login";
    public static final String router_home_message = "/home/message";
    public static final String router_home_profit = "/home/profit";
    public static final String router_help = "/help";
    public static final String router_fee_lv2 = "/fee/lv2";
    public static final String router_settlement = "/settlement?from=app";

    //是否可以加载离线包
    public static boolean canLoadLixian() {
        // A version of "0" means there is no offline package. Otherwise the package's index.html
        // must exist; for example, version 12 checks 12/index.html under ACache.getOfflineDir().
        String ver = SharedPreferencesUtil.getInstance().getString("offline_version", "0");
        return !"0".equals(ver) && new File(ACache.getOfflineDir(), ver + "/index.html").exists();
    }
}

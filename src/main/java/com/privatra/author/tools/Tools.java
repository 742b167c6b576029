/*
 * Static helpers that start screens. Web pages open in WebAgentActivity with url and content
 * extras. openActivity maps a route to one of this app's activities by name and falls back to the
 * web page. goOtherBroActivity hands a URL to the system viewer, and logInExpired clears the
 * stored token before opening the login route.
 */
package com.privatra.author.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.privatra.author.base.Constant;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.utils.SharedPreferencesUtil;

public class Tools {

    //打开网页(路由或完整地址)
    public static void openWebActivity(Context context, String url) {
        openWebActivity(context, url, null);
    }

    //打开网页，content 交给网页(fee_lv2)
    public static void openWebActivity(Context context, String url, String content) {
        Intent intent = new Intent(context, WebAgentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    //网页桥 open：路由(去掉"/")+Activity 与本应用的页面同名时打开该页面，query 参数作为字符串 extra；否则在新的网页页面打开
    public static void openActivity(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Path segments are joined with no separator, so "/book/detail?id=3" yields
        // "bookdetailActivity"; the match below ignores case, so it would find a
        // BookDetailActivity.
        String name = TextUtils.join("", uri.getPathSegments()) + "Activity";
        try {
            for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.substring(info.name.lastIndexOf('.') + 1).equalsIgnoreCase(name)) {
                    Intent intent = new Intent().setClassName(context, info.name);
                    for (String key : uri.getQueryParameterNames()) {
                        // Every query value is passed as a String extra, so target activities read
                        // them with getStringExtra.
                        intent.putExtra(key, uri.getQueryParameter(key));
                    }
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when no activity name matches or the package lookup throws.
        openWebActivity(context, url);
    }

    //用系统浏览器打开
    public static void goOtherBroActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //登录过期：清除token，打开登录页
    public static void logInExpired(Context context) {
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", "");
        openWebActivity(context, Constant.router_log_in);
    }
}

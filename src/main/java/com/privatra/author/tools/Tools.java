package com.privatra.author.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    //网页桥 open：没有对应原生页面的路由在新的网页页面打开
    public static void openActivity(Context context, String url) {
        openWebActivity(context, url);
    }

    //用系统浏览器打开
    public static void goOtherBroActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //登录过期：清除token，打开登录页
    public static void logInExpired(Context context) {
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", "");
        openWebActivity(context, Constant.router_log_in);
    }
}

/*
 * Keeps a single Weibo SDK client for the whole process, created lazily from the application
 * context. It is registered with the app key, redirect page and permission scope declared below.
 * Registration reports asynchronously to the listener in the constructor, and getApi returns the
 * client without waiting for that report.
 */
package com.privatra.author.Instance;

import android.content.Context;

import com.privatra.author.application.MyApplication;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WbApi {
    private static WbApi instance;

    private Context mContext;

    private IWBAPI mWBAPI;

    private static final String APP_KY ="YOUR_WEIBO_APP_KEY";

    /**
     * 替换为开发者自己的回调页
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * 微博Web对应的权限，请以实际为准
     */
    private static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    private WbApi(){
        mContext = MyApplication.getMyApplication().getApplicationContext();
        // AuthInfo bundles the key, redirect URL and scope that the SDK uses when it later opens
        // authorization.
        AuthInfo authInfo = new AuthInfo(mContext, APP_KY, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(mContext);
        mWBAPI.registerApp(mContext, authInfo,new SdkListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(Exception e) {

            }
        });
        mWBAPI.setLoggerEnable(true);
    }

    /**
     * Synchronized so that concurrent first callers cannot create the client and register it
     * twice.
     */
    public static synchronized WbApi getInstance(){
        if (null == instance){
            instance = new WbApi();
        }
        return instance;
    }

    public IWBAPI getApi(){
        return mWBAPI;
    }


}

/*
 * Holds one lazily created WeChat API client, registered under its app id with the application
 * context, and starts WeChat authorization requests through it. The auth response comes back
 * through the SDK's own callback path, not through this class.
 */
package com.privatra.author.Instance;

import android.app.Activity;
import android.content.Context;

import com.privatra.author.application.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApi {
    private static WXApi instance;

    private Context mContext;

    private IWXAPI api;

    private WXApi(){
        mContext = MyApplication.getMyApplication().getApplicationContext();
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static synchronized WXApi getInstance(){
        if (null == instance){
            instance = new WXApi();
        }
        return instance;
    }

    public IWXAPI getApi(){
        return api;
    }

    public void login(Activity activity){
        SendAuth.Req req = new SendAuth.Req();
        // The user-info scope lets the returned code be exchanged for profile data as well as the
        // openid.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

}

/*
 * Wraps the Tencent QQ SDK in one lazily created, process-wide object that starts QQ login and
 * turns a successful result into an in-app broadcast. The client is built from the application
 * context on first getInstance call. login hands the SDK a shared listener, and whoever receives
 * the login activity result must pass that same listener back to the SDK. On completion the
 * listener reads the token and openid and broadcasts them under QQ_LOGIN_ACTION, limited to this
 * package.
 */
package com.privatra.author.Instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privatra.author.application.MyApplication;
import com.privatra.author.ui.webview.AndroidInterface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQApi {
    private static QQApi instance;

    private Context mContext;

    private QQLoginListener qqLoginListener;

    private Tencent mTencent;

    private QQApi(){
        qqLoginListener = new QQLoginListener();
        mContext = MyApplication.getMyApplication().getApplicationContext();

        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext,"com.privatra.author.fileprovider");
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot build two Tencent
     * clients.
     */
    public static synchronized QQApi getInstance(){
        if (null == instance){
            instance = new QQApi();
        }
        return instance;
    }

    public Tencent getApi(){
        return mTencent;
    }

    public void login(Activity activity){
        // Login starts only when the SDK holds no valid session; otherwise nothing happens and no
        // broadcast follows.
        if (!mTencent.isSessionValid()){
            mTencent.login(activity,"all",qqLoginListener);
        }
    }

    public QQLoginListener getQqLoginListener(){
        return qqLoginListener;
    }

    public class QQLoginListener implements IUiListener{

        private QQLoginListener() {
        }

        @Override
        public void onComplete(Object o) {
            try {
                // If the result is not a JSONObject or lacks either key, an exception is thrown
                // here and caught below, so no broadcast is sent.
                JSONObject jsonObject = (JSONObject) o;
                String token = jsonObject.getString("access_token");
                String openID = jsonObject.getString("openid");
                Intent intent = new Intent();
                intent.setAction(AndroidInterface.QQ_LOGIN_ACTION);
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("openid",openID);
                intent.putExtra("token",token);
                intent.putExtra("status",1);
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    }
}

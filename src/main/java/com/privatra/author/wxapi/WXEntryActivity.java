/*
 * Receives WeChat SDK results. A login result's code is broadcast to this app only, and a share
 * result is posted on RxBus. The activity finishes after either one and after any request, so it
 * never stays on screen.
 */
package com.privatra.author.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privatra.author.Instance.WXApi;
import com.privatra.author.ui.webview.AndroidInterface;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/*微信登录、分享的回调*/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the SDK, which then calls onReq or onResp on this
        // activity.
        WXApi.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only these two response types are handled. A share result is posted whatever its error
        // code, and any other type just finishes.
        if (baseResp instanceof SendAuth.Resp) {
            //登录：把code交给网页的登录流程
            String code = ((SendAuth.Resp) baseResp).code;
            if (code != null) {
                // setPackage limits delivery to receivers in this app; a null code sends nothing.
                sendBroadcast(new Intent(AndroidInterface.WX_LOGIN_ACTION).setPackage(getPackageName()).putExtra("code", code));
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            //分享结果
            RxBus.getInstance().post(new EpubEvent.WXShareResponse());
        }
        finish();
    }
}

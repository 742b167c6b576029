/*
 * Sends a web-page share the moment one of its three constructors runs. One constructor targets
 * Weibo, one targets QQ (adding an extra flag when the name is not "qq"), and one targets WeChat.
 * The Weibo and WeChat paths attach the launcher icon scaled to a square thumbnail. The QQ path
 * passes the image URL instead and reports failures through the supplied listener.
 */
package com.privatra.author.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.Instance.WXApi;
import com.privatra.author.Instance.WbApi;
import com.privatra.author.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class ShareTool {

    /**
     * Edge length in pixels of the square thumbnail made from the launcher icon.
     */
    private static final int THUMB_SIZE = 150;

    /**---新浪分享---*/
    public ShareTool(Activity mActivity, String title, String text, String url, String imgUrl) {
        Bitmap resizeBmp = null;
        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
        resizeBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = title;
        mediaObject.description = text;

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 85; a compression error is swallowed and leaves thumbData
            // unset.
            resizeBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            mediaObject.thumbData = baos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }

        mediaObject.actionUrl = url;
        // The image URL is sent as the message's default text.
        mediaObject.defaultText = imgUrl;

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        // Both bitmaps are recycled only after shareMessage returns; by then the thumbnail already
        // lives in thumbData as a byte array.
        WbApi.getInstance().getApi().shareMessage(mActivity, weiboMessage, true);
        if (bmp != null) {
            bmp.recycle();
        }
        if (resizeBmp != null) {
            resizeBmp.recycle();
        }
    }

    /**---qq分享---*/
    public ShareTool(Context mContext, String appName, String url, String title, String text, String imgUrl, String name, IUiListener mListener) {
        Bundle params = new Bundle();
        // Both branches set the same fields, except that names other than "qq" also add cflag 1.
        if(name.equals("qq")){
            params.putString("appName", appName);
            params.putInt("req_type", 1);
            params.putString("imageUrl", imgUrl);
            params.putString("title", title);
            params.putString("summary", text);
            params.putString("targetUrl", url);
        }else {
            params.putString("appName", appName);
            params.putInt("req_type", 1);
            params.putString("imageUrl", imgUrl);
            params.putString("title", title);
            params.putString("summary", text);
            params.putString("targetUrl", url);
            params.putInt("cflag", 1);
        }
        try {
            // The context must be an Activity; a failed cast or any exception from shareToQQ
            // reaches the listener as a UiError with code -1.
            QQApi.getInstance().getApi().shareToQQ((Activity) mContext,params,mListener);
        }catch (Exception e){
            mListener.onError(new UiError(-1, e.getMessage(), null));
        }

    }
    /**---微信分享---*/
    public ShareTool(Context mContext, String url, String title, String text, String imgUrl, int mTargetScene) {

        Bitmap resizeBmp = null;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        resizeBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        msg.thumbData = BitmapUtil.bmpToByteArray(resizeBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, for
        // example webpage12345.
        req.transaction = buildWXTransaction("webpage");
        req.message = msg;
        // mTargetScene selects the WeChat destination and is passed through unchanged.
        req.scene = mTargetScene;
        WXApi.getInstance().getApi().sendReq(req);
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * A null type yields the timestamp alone.
     */
    private String buildWXTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

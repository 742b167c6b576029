/*
 * Shows a share sheet anchored to the bottom of the screen, and all seven of its buttons go to one
 * click listener. On every click that listener builds the same title, link, icon URL and promo
 * text, then branches on the view id. Each app branch first asks the WXApi, QQApi or WbApi
 * singleton whether the target app is installed, shows a toast if it is not, and otherwise passes
 * the data to a new ShareTool. Copy-link puts the link on the clipboard instead. For the two QQApi
 * branches, a qqListener gets the result and closes the sheet on success or error.
 */
package com.privatra.author.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.Instance.WXApi;
import com.privatra.author.Instance.WbApi;
import com.privatra.author.R;
import com.privatra.author.base.Constant;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.ShareTool;
import com.privatra.author.utils.Utils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareDialog extends Dialog {
    /**
     * Used to inflate the layout, show toasts and reach the clipboard service.
     */
    private Context mContext;
    /**
     * Used only by the ShareTool built in the sina branch; every other branch passes mContext.
     */
    private Activity mActivity;

    public ShareDialog(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.buttom_dialog_show);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置宽度，使之铺满全屏
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Together with the transparent background set above, this stretches the window to full
        // width while its height follows the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener field is set by its initializer before the constructor body runs, so it is
        // already non-null when onCreate wires it here.
        rootView.findViewById(R.id.tv_negative).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_wx).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_wx_moment).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_qq).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_qq_zone).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_sina).setOnClickListener(onDoubleClickListener2);
        rootView.findViewById(R.id.ll_copy_link).setOnClickListener(onDoubleClickListener2);
    }

    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            // These values are rebuilt on every click, cancel included; the link is Constant.HOST
            // with the share page path appended.
            String ShareTitle = Utils.getString(R.string.app_name); // 分享标题
            String linkUrl = Constant.HOST + "app/sharepage.html"; // 跳转的网址
            String iconUrl = ""; // 图标网址
            String content = "我现在正在红薯写作创作呢，灵感大爆发，快来和我一起写小说吧~~"; // 分享文案
            switch (v.getId()) {
                case R.id.tv_negative:
                    dismiss();
                    break;
                case R.id.ll_wx: // 微信
                    if (WXApi.getInstance().getApi().isWXAppInstalled()) {
                        // The two WXApi branches differ only in this last argument, 0 here and 1
                        // below; neither branch dismisses, so the sheet stays open after the
                        // hand-off.
                        new ShareTool(mContext, linkUrl, ShareTitle, content, iconUrl, 0);
                    } else {
                        MyToast.showShortToast(mContext, "请先安装微信!");
                    }
                    break;
                case R.id.ll_wx_moment: // 微信朋友圈
                    if (WXApi.getInstance().getApi().isWXAppInstalled()) {
                        new ShareTool(mContext, linkUrl, ShareTitle, content, iconUrl, 1);
                    } else {
                        MyToast.showShortToast(mContext, "请先安装微信!");
                    }
                    break;
                case R.id.ll_qq: // qq
                    if (QQApi.getInstance().getApi().isQQInstalled(mContext)) {
                        // This constructor takes the title twice, then a target tag ("qq" here,
                        // "qzone" below), then a fresh qqListener, whose callbacks close the
                        // sheet.
                        new ShareTool(mContext, ShareTitle, linkUrl, ShareTitle, content, iconUrl, "qq", new qqListener());
                    } else {
                        MyToast.showShortToast(mContext, "请先安装QQ!");
                    }

                    break;
                case R.id.ll_qq_zone: // qq空间
                    if (QQApi.getInstance().getApi().isQQInstalled(mContext)) {
                        new ShareTool(mContext, ShareTitle, linkUrl, ShareTitle, content, iconUrl, "qzone", new qqListener());
                    } else {
                        MyToast.showShortToast(mContext, "请先安装QQ!");
                    }
                    break;

                case R.id.ll_sina: // 微博
                    if (WbApi.getInstance().getApi().isWBAppInstalled()) {
                        // Unlike the other branches, this one passes mActivity and orders the
                        // arguments as title, content, link, icon.
                        new ShareTool(mActivity, ShareTitle, content, linkUrl, iconUrl);
                    } else {
                        MyToast.showShortToast(mContext, "请先安装微博!");
                    }

                    break;
                case R.id.ll_copy_link: // 复制链接
                    // Copy-link is the only sharing action with no installed-app check; it shows
                    // its toast and then dismisses right away.
                    ClipData clip = ClipData.newPlainText("text", linkUrl);
                    //把clip对象放在剪贴板中
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(clip);
                    MyToast.showShortToast(mContext, "已复制链接");
                    dismiss();
                    break;
            }
        }
    };


    /**
     * qq分享监听
     */
    public class qqListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // Success and error both close the sheet before the toast, while cancel leaves it
            // open.
            dismiss();
            MyToast.showShortToast(mContext, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            dismiss();
            MyToast.showShortToast(mContext, "分享失败");
        }

        @Override
        public void onCancel() {
            // The sheet is not dismissed here, so another target can still be picked.
            MyToast.showShortToast(mContext, "分享取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

}

/*
 * Builds the page container handed to AgentWeb: a pull-to-refresh layout wrapping a WebView, a
 * progress bar, and loading, error and no-network panels. The constructor inflates the layout,
 * finds each child view, turns on JavaScript and starts in the loading state. AgentWeb then
 * receives the container through getLayout and the page through getWebView. The show methods
 * choose which panel is visible, and both retry buttons switch back to loading and reload the
 * page.
 */
package com.privatra.author.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.just.agentweb.IWebLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {
    private WebView mWebView;
    private MaterialHeader mMaterialHeader;
    private SmartRefreshLayout mSmartRefreshLayout;
    private Activity mActivity;
    private ProgressBar progressBar;

    private LinearLayout loadNoNetWork;
    private LinearLayout loadError;
    private TextView tv_retry_no_net;
    private TextView tv_retry;
    private LinearLayout loadView;
    private ImageView imageView;

    public SmartRefreshWebLayout(Activity activity) {
        mActivity = activity;
        // Inflated with no parent, so the returned view is attached later by whoever calls
        // getLayout.
        View view = activity.getLayoutInflater().inflate(R.layout.webx5_refresh_web, null);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mMaterialHeader = (MaterialHeader) mSmartRefreshLayout.getRefreshHeader();
        mWebView = (WebView) mSmartRefreshLayout.findViewById(R.id.webview);
        progressBar =  (ProgressBar)mSmartRefreshLayout. findViewById(R.id.progress);
        // When the status bar cannot use dark icons, the progress bar gets a top margin equal to
        // the status bar height, which keeps it below the status bar.
        if (!ImmersionBar.isSupportStatusBarDarkFont()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(activity),0,0);
            progressBar.setLayoutParams(layoutParams);
        }
        loadNoNetWork = view.findViewById(R.id.load_err_no_net);
        loadError = view.findViewById(R.id.load_err);
        tv_retry_no_net = view.findViewById(R.id.tv_retry_no_net);
        tv_retry = view.findViewById(R.id.tv_retry);
        loadView = view.findViewById(R.id.loading_view);
        WebView.setWebContentsDebuggingEnabled(true);
        imageView = view.findViewById(R.id.loaing_img);
        if (mWebView == null) {
            mSmartRefreshLayout = (SmartRefreshLayout) mSmartRefreshLayout.findViewById(R.id.smart_refresh);
            mMaterialHeader = (MaterialHeader) mSmartRefreshLayout.getRefreshHeader();
            mWebView = (WebView) mSmartRefreshLayout.findViewById(R.id.webview);
        }
        // Failures while setting the hardware layer or enabling JavaScript are ignored, so
        // construction still finishes.
        try {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception ignore) {

        }
        // Tints the pull-to-refresh spinner with the app's accent colour.
        mMaterialHeader.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorAccent));
        showLoading();
        // Both retry buttons first show the loading panel, which hides the error panels at once,
        // and then reload the current page.
        tv_retry.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoading();
                mWebView.reload();
            }
        });
        tv_retry_no_net.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoading();
                mWebView.reload();
            }
        });
    }

    /**
     * Returns the same WebView as getWebView.
     */
    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * Hides both error panels, leaves the WebView's visibility as it is, and restarts the animated
     * loading image through Glide.
     */
    public void showLoading(){
        loadView.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(R.drawable.xing_loading).into(imageView);
        loadError.setVisibility(View.GONE);
        loadNoNetWork.setVisibility(View.GONE);
    }

    /**
     * Hides the WebView as well as both error panels, but does not reload the loading image.
     */
    public void showLoadingD(){
        loadView.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        loadNoNetWork.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Shows only the generic error panel, which holds the retry button.
     */
    public void showLoadError(){
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        loadNoNetWork.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Shows only the no-network panel, which has its own retry button.
     */
    public void showLoadNoNetWork(){
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        loadNoNetWork.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Reveals the WebView and hides every status panel.
     */
    public void showContext(){
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        loadNoNetWork.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }


    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Both branches hide the bar; below 100 the value is still stored, so 40 sets the progress
        // to 40 while the bar stays hidden.
        try {
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

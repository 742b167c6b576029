/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry here): the web container and its builder,
 * written from its callers (AndroidInterface, ui/widget/SmartRefreshWebLayout, WebAgentFragment).
 */
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * 网页容器：用给定的 IWebLayout（没有则新建一个 WebView）建出 WebView，放进父布局，开启 JavaScript，加载网址。
 * AgentWeb.with(fragment|activity).setAgentWebParent(parent, lp).useDefaultIndicator().setWebLayout(layout)
 *         .createAgentWeb().ready().go(url)
 */
public class AgentWeb {

    private final WebView mWebView;
    private final View mContentView;

    private AgentWeb(WebView webView, View contentView) {
        this.mWebView = webView;
        this.mContentView = contentView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                // This stub adds the object directly. The AgentWeb library's holder first checks
                // that the object has a method annotated @JavascriptInterface and throws if it has
                // none, a check this stub does not make.
                mWebView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onPause() {
                // This stub pauses only this WebView. The library's lifecycle also calls
                // pauseTimers here, and resumeTimers in onResume, which act on every WebView in
                // the process.
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) mContentView.getParent();
                if (parent != null) {
                    parent.removeView(mContentView);
                }
                mWebView.destroy();
            }
        };
    }

    /** 网页能后退就后退并返回 true */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** 返回键交给网页后退 */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private IWebLayout<? extends WebView, ? extends ViewGroup> mWebLayout;

        AgentBuilder(Activity activity) {
            this.mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.mParent = parent;
            this.mLayoutParams = layoutParams;
            return this;
        }

        /** 网页上方显示一条加载进度条 */
        public AgentBuilder useDefaultIndicator() {
            this.mIndicator = true;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout<? extends WebView, ? extends ViewGroup> webLayout) {
            this.mWebLayout = webLayout;
            return this;
        }

        /** 建出 WebView 并放进父布局 */
        public PreAgentWeb createAgentWeb() {
            WebView webView;
            View content;
            if (mWebLayout != null) {
                webView = mWebLayout.getWebView();
                content = mWebLayout.getLayout();
            } else {
                webView = new WebView(mActivity);
                content = webView;
            }
            ProgressBar indicator = null;
            if (mIndicator) {
                FrameLayout frame = new FrameLayout(mActivity);
                frame.addView(content, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                int height = (int) (2 * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                content = frame;
            }
            mParent.addView(content, mLayoutParams);
            return new PreAgentWeb(new AgentWeb(webView, content), indicator);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private final ProgressBar mIndicator;

        PreAgentWeb(AgentWeb agentWeb, ProgressBar indicator) {
            this.mAgentWeb = agentWeb;
            this.mIndicator = indicator;
        }

        /** 开启 JavaScript；页面在本 WebView 里打开；进度条跟随加载进度 */
        public PreAgentWeb ready() {
            WebView webView = mAgentWeb.mWebView;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            if (mIndicator != null) {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        mIndicator.setProgress(newProgress);
                        mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    }
                });
            }
            return this;
        }

        /** 加载 url（为空则不加载）并返回 AgentWeb */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}

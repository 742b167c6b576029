/*
 * Shows a web page inside an AgentWeb view wrapped in a pull-to-refresh layout, switching the URL
 * to a local address when the offline package covers it. initView reads "url" and "content" from
 * the arguments, builds the AgentWeb, registers an AndroidInterface for page scripts and installs
 * a WebViewClient that moves the layout between content, load-error and no-network states. Pulling
 * down reloads the WebView, and the spinner stops only when an EpubEvent.endRefresh arrives on
 * RxBus, subscribed in setListener. Resume, pause and destroy are forwarded to AgentWeb, while
 * destory must be called separately to release the AndroidInterface.
 */
package com.privatra.author.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.privatra.author.R;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.ui.presenter.WebPresenter;
import com.privatra.author.ui.webview.AndroidInterface;
import com.privatra.author.ui.webview.FragmentKeyDown;
import com.privatra.author.ui.widget.SmartRefreshWebLayout;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OfflineUtils;
import com.privatra.author.utils.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 网页页面：AgentWeb + 下拉刷新，网页通过 AndroidInterface 调用原生功能
 */
public class WebAgentFragment extends BaseLazyFragment<WebPresenter> implements FragmentKeyDown {

    /**
     * Built in initView and null before it, which is why the key and lifecycle methods check it.
     */
    private AgentWeb mAgentWeb;
    private SmartRefreshWebLayout mSmartRefreshWebLayout;
    private AndroidInterface mAndroidInterface;
    /**
     * Subscription to endRefresh events, disposed in onDestroyView.
     */
    private Disposable mEndRefreshDisposable;
    /**
     * Set by a main-frame load error and cleared when each page load starts; onPageFinished reads
     * it so it does not cover the error view with content.
     */
    private boolean mLoadError = false;

    /**
     * 保留传入的 Bundle 本身：WebAgentActivity 在创建之后才放入 "url" / "content"
     */
    public static WebAgentFragment getInstance(Bundle bundle) {
        WebAgentFragment fragment = new WebAgentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected WebPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both values are read from the arguments as they are when the view is built, so the
        // arguments must already be set, as getInstance does.
        String url = getArguments().getString("url");
        String content = getArguments().getString("content");
        // 离线包中的页面走本地地址
        if (OfflineUtils.canLoad(url)) {
            url = OfflineUtils.getUrl(url);
        }

        // The refresh layout is created first because AgentWeb places the WebView inside it, and
        // the same instance later shows the error states and carries the refresh switch.
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        LinearLayout ll_content = getView(R.id.ll_content);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebLayout(mSmartRefreshWebLayout)
                .createAgentWeb()
                .ready()
                .go(url);

        // content is handed to the bridge object, and registering it as "android" exposes it to
        // page JavaScript under that name.
        mAndroidInterface = new AndroidInterface(mAgentWeb, getActivity(), getActivity(), content);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);

        // A WebView holds one WebViewClient, so this replaces whatever client was set on it before
        // this call.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished is also called after a failed load, so the flag keeps the error
                // view from being swapped back to the content view.
                if (!mLoadError) {
                    mSmartRefreshWebLayout.showContext();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main document changes the view; a failed image or script
                // inside the page leaves the page shown.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                    // The same error shows as a general load error when a network is connected and
                    // as the no-network view otherwise.
                    if (NetWorkUtils.isNetworkConnected(mContext)) {
                        mSmartRefreshWebLayout.showLoadError();
                    } else {
                        mSmartRefreshWebLayout.showLoadNoNetWork();
                    }
                }
            }
        });

        // 下拉刷新：只对离线配置里开放刷新的页面启用，网页刷新完成后通过 endRefresh 结束
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) mSmartRefreshWebLayout.getLayout();
        // url here is the value after the offline mapping above, so canRefresh is asked about the
        // local address when the page is served offline.
        refreshLayout.setEnableRefresh(OfflineUtils.getInstance().canRefresh(url));
        // Reload only restarts loading; the spinner keeps running until the page sends endRefresh,
        // which the subscription in setListener handles.
        refreshLayout.setOnRefreshListener(layout -> mAgentWeb.getWebCreator().getWebView().reload());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // endRefresh 由网页经 JS 线程发出，回到主线程结束刷新
        mEndRefreshDisposable = RxBus.getInstance().toObservable(EpubEvent.endRefresh.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(endRefresh -> ((SmartRefreshLayout) mSmartRefreshWebLayout.getLayout()).finishRefresh());
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns false while AgentWeb is not built yet, leaving the key to the caller; otherwise
        // AgentWeb decides whether it consumes the key.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        // Forwarded to the WebView lifecycle so the page resumes and pauses with the fragment; the
        // null check covers a view that was never built.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The subscription is dropped before the WebView is destroyed, so a late endRefresh no
        // longer reaches this fragment's refresh layout.
        if (mEndRefreshDisposable != null) {
            mEndRefreshDisposable.dispose();
        }
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * No lifecycle method here calls this, so the owner has to call it to release the bridge
     * object.
     */
    public void destory() {
        if (mAndroidInterface != null) {
            mAndroidInterface.destory();
        }
    }
}

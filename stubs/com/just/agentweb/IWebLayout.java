/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry here): the custom web layout contract,
 * written from its caller (ui/widget/SmartRefreshWebLayout).
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 自定义网页布局：getLayout() 是放进父布局的整体，getWebView() 是其中的 WebView。
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}

/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry here): access to the created WebView,
 * written from its callers (AndroidInterface, WebAgentFragment).
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}

/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry here): the WebView lifecycle calls,
 * written from its caller (WebAgentFragment).
 */
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}

/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry here): the JS interface registry,
 * written from its caller (WebAgentFragment registering AndroidInterface).
 */
package com.just.agentweb;

public interface JsInterfaceHolder {

    /** 以 name 把 object 注册为网页的 JS 接口（WebView.addJavascriptInterface） */
    JsInterfaceHolder addJavaObject(String name, Object object);
}

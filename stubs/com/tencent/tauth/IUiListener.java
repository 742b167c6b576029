/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry here): the result listener,
 * written from its callers (QQApi.QQLoginListener, ShareDialog.qqListener, ShareTool).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}

/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry here): the error passed to
 * IUiListener.onError, written from its callers (QQApi, ShareDialog, ShareTool), which read nothing from it.
 */
package com.tencent.tauth;

public class UiError {

    /**
     * This stub drops the arguments; the QQ SDK keeps them as public fields.
     */
    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}

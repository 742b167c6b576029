/*
 * Empty view and presenter contract, used by WebPresenter and the web page fragment.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;

public interface WebView {

    interface View extends BaseContract.BaseView {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
    }
}

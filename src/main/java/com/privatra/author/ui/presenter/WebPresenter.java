/*
 * Presenter with no behaviour of its own for the web page contract.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.WebView;

public class WebPresenter extends RxPresenter<WebView.View> implements WebView.Presenter {
}

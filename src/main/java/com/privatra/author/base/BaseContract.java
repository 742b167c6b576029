/*
 * Presenter contract: a presenter is bound to its view with attachView and released with
 * detachView.
 */
package com.privatra.author.base;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

    }
}

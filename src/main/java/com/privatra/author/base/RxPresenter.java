/*
 * Presenter base that stores the attached view and collects Rx subscriptions in one
 * CompositeDisposable. detachView disposes them all, so results stop reaching a view that is gone.
 */
package com.privatra.author.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基于Rx的Presenter封装，控制订阅的生命周期
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T mView;
    private CompositeDisposable mCompositeDisposable;

    protected void addDisposable(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mCompositeDisposable != null) {
            // A disposed composite disposes anything added to it later, so subscriptions made
            // after detachView are cancelled at once.
            mCompositeDisposable.dispose();
        }
    }
}

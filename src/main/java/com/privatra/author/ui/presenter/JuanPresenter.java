/*
 * Lists the juan entries of a book and adds a new one with a title and description. Each request
 * sends the raw response on success and null on error to the same view callback. Because of this,
 * getJuanSuccess and addJuanSuccess must treat null as failure despite their names. getJuanList
 * repeats ChapterPresenter's request of the same name.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.JuanView;
import com.privatra.author.utils.RxUtil;

public class JuanPresenter extends RxPresenter<JuanView.View> implements JuanView.Presenter{

    @Override
    public void getJuanList(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getJuanList(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getJuanSuccess(response);
                }, throwable -> {
                    mView.getJuanSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void addJuan(String bid, String title, String desc) {
        addDisposable(RetrofitWithGsonHelper.getService().addJuan(bid, title, desc)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.addJuanSuccess(response);
                }, throwable -> {
                    mView.addJuanSuccess(null);
                    throwable.printStackTrace();
                }));
    }
}

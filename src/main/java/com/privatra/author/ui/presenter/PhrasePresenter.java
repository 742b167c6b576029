/*
 * Lists, adds and deletes phrases for a book. Listing and adding report to the view with the
 * response, or with null on error. Deleting has no view callback. Instead, on status 1 it posts
 * refreshPhraseList on RxBus for its subscribers. A failed or non-1 delete produces no event and
 * no callback.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.PhraseView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.RxUtil;

public class PhrasePresenter extends RxPresenter<PhraseView.View> implements PhraseView.Presenter {

    @Override
    public void getPhraseList(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getPhraseList(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getPhraseListSuccess(response);
                }, throwable -> {
                    mView.getPhraseListSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void addPhrase(String bid, String name) {
        addDisposable(RetrofitWithGsonHelper.getService().addPhrase(bid, name)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.addPhraseSuccess(response);
                }, throwable -> {
                    mView.addPhraseSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void delPhrase(String bid, String id) {

        // delPhrase updates no local list, so the list changes only through whatever subscribes to
        // refreshPhraseList.
        addDisposable(RetrofitWithGsonHelper.getService().delPhrase(bid, id)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        //刷新列表
                        EpubEvent.refreshPhraseList refreshEpubList = new EpubEvent.refreshPhraseList();
                        RxBus.getInstance().post(refreshEpubList);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }


}

/*
 * Loads the author's profile, uploads a new icon value and loads bank details. On status 1,
 * getUserInfo does what HomePresenter.getAuthorinfo does: it caches the info as JSON and posts
 * refreshUserInfo. It then also hands every response, or null on error, to the view. updateIcon
 * ignores null input and reports errors only to the log.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.ui.view.PersonView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.RxUtil;
import com.privatra.author.utils.SharedPreferencesUtil;

public class PersonPresenter extends RxPresenter<PersonView.View> implements PersonView.Presenter {

    @Override
    public void getUserInfo() {
        addDisposable(RetrofitWithGsonHelper.getService().getAuthorInfo()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        AuthorInfoEntity authorinfo = response.getResult();
                        String s = GsonUtil.getInstance().toJson(authorinfo);
                        SharedPreferencesUtil.getInstance().putString("AuthorInfoEntity", s);
                        RxBus.getInstance().post(new EpubEvent.refreshUserInfo(authorinfo));
                    }
                    // This runs for any status, after the caching step, so on status 1 the event
                    // is posted before the view sees the response.
                    mView.getUserResponse(response);
                }, throwable -> {
                    mView.getUserResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void updateIcon(String icon) {

        // A null icon returns before any request is made, with no view callback.
        if (icon == null) {
            return;
        }
        addDisposable(RetrofitWithGsonHelper.getService().updateIcon(icon)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.updateResponse(response);
                }, throwable -> {
                    // A failed upload never calls updateResponse, so the view hears nothing when
                    // it throws.
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getAuthorBankInfo() {
        addDisposable(RetrofitWithGsonHelper.getService().getBankInfo()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getAuthorBankInfoResponse(response);
                }, throwable -> {
                    mView.getAuthorBankInfoResponse(null);
                    throwable.printStackTrace();
                }));
    }
}

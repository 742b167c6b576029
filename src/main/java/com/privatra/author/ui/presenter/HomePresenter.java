/*
 * Fetches author info, the message count and version data. Author info is not sent to the view. On
 * status 1 it is serialized to JSON, cached in shared preferences and broadcast on RxBus, so
 * listeners elsewhere can refresh from the event. Errors in all three requests are only printed,
 * and the view receives nothing.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.ui.view.HomeView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.RxUtil;
import com.privatra.author.utils.SharedPreferencesUtil;

public class HomePresenter extends RxPresenter<HomeView.View> implements HomeView.Presenter {


    @Override
    public void getAuthorinfo() {
        addDisposable(RetrofitWithGsonHelper.getService().getAuthorInfo()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        AuthorInfoEntity authorinfo = response.getResult();
                        // PersonPresenter.getUserInfo also writes the cache key
                        // "AuthorInfoEntity", so both paths overwrite the same stored copy. The
                        // JSON is written before the event is posted.
                        String s = GsonUtil.getInstance().toJson(authorinfo);
                        SharedPreferencesUtil.getInstance().putString("AuthorInfoEntity", s);
                        RxBus.getInstance().post(new EpubEvent.refreshUserInfo(authorinfo));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getMessageNum() {
        addDisposable(RetrofitWithGsonHelper.getService().getMessageNum()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // Non-success statuses are dropped silently. By contrast, getVersionInfo below
                    // receives every response.
                    if (response.getStatus() == 1) {
                        mView.getMessageNumResponse(response.getResult());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void checkVersion() {
        addDisposable(RetrofitWithGsonHelper.getService().checkVersion()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getVersionInfo(response);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }
}

/*
 * Asks the service for version data and passes every response to getVersionInfo. On error the
 * trace is only printed and getVersionInfo is not called, so the view gets no callback at all.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.SettingView;
import com.privatra.author.utils.RxUtil;

public class SettingPresenter extends RxPresenter<SettingView.View> implements SettingView.Presenter {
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

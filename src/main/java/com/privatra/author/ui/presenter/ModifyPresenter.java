/*
 * Sends a new intro text for one book and reports to changSuccess. The view gets the server
 * response when the call completes, or null when it throws, so it must read the response itself to
 * know whether the change was accepted.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.ModifyView;
import com.privatra.author.utils.RxUtil;

public class ModifyPresenter extends RxPresenter<ModifyView.View> implements ModifyView.Presenter {
    @Override
    public void changBookIntro(String bid, String intro) {
        addDisposable(RetrofitWithGsonHelper.getService().changeBookIntro(bid, intro)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.changSuccess(response);
                }, throwable -> {
                    mView.changSuccess(null);
                    throwable.printStackTrace();
                }));
    }
}

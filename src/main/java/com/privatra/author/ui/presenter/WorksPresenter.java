/*
 * Requests one page of the author's works and hands the response to the attached view; the request
 * is registered with addDisposable so it can be disposed with the presenter.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.WorksView;
import com.privatra.author.utils.RxUtil;

public class WorksPresenter extends RxPresenter<WorksView.View> implements WorksView.Presenter {

    @Override
    public void getWorksList(int page, int pageSize) {
        addDisposable(RetrofitWithGsonHelper.getService().getWorksList(page, pageSize)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getWorksListResponse(response);
                }, throwable -> {
                    // Unlike TagPresenter, a failure calls a separate getWorksListFail callback
                    // instead of passing null.
                    mView.getWorksListFail();
                    throwable.printStackTrace();
                }));
    }
}

/*
 * Creates a new work from a NewWorkEntity, loads the class list and loads one work's details,
 * reporting each result to the view. All three requests share the single getfail callback for
 * errors, so the view cannot tell from it which request failed.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.NewWorkEntity;
import com.privatra.author.ui.view.EditWorksView;
import com.privatra.author.utils.RxUtil;

public class EditWorksPresenter extends RxPresenter<EditWorksView.View> implements EditWorksView.Presenter {

    @Override
    public void addWork(NewWorkEntity newWorkEntity) {
        addDisposable(RetrofitWithGsonHelper.getService().addNovel(newWorkEntity)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.addWorksReback(response);
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void editWork(NewWorkEntity newWorkEntity) {

    }

    @Override
    public void getClassAndTags() {
        addDisposable(RetrofitWithGsonHelper.getService().getClassList()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // Only the result payload is passed on. The response status is not checked, so
                    // a non-success status still reaches getClassSuccess with whatever result it
                    // carries.
                    mView.getClassSuccess(response.getResult());
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getWorksDatail(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getWorksDetail(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // A status other than 1 produces no view callback at all, and only thrown
                    // errors reach getfail.
                    if (response.getStatus() == 1) {
                        mView.getWorkDetailSuccess(response.getResult());
                    }
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }
}

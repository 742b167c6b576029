/*
 * Loads the tag list for a three-level class choice and saves a book's tags. Each request runs
 * through RxUtil.toSimpleSingle and is tracked with addDisposable so the base presenter can
 * dispose it, and results go to the attached TagView.View.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.TagView;
import com.privatra.author.utils.RxUtil;

public class TagPresenter extends RxPresenter<TagView.View> implements TagView.Presenter {

    @Override
    public void getTagList(int classOneId, int classTwoId, int classThreeId) {
        addDisposable(RetrofitWithGsonHelper.getService().getTagList(classOneId, classTwoId, classThreeId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getTagSuccess(response);
                }, throwable -> {
                    // A failure is reported through the success callback with null, so
                    // getTagSuccess has to treat null as failure; the stack trace is only printed.
                    mView.getTagSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void changBookTag(String bid, String tags) {
        addDisposable(RetrofitWithGsonHelper.getService().changeBookTags(bid, tags)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.changSuccess(response);
                }, throwable -> {
                    // Same rule here: changSuccess receives null when the request fails.
                    mView.changSuccess(null);
                    throwable.printStackTrace();
                }));
    }
}

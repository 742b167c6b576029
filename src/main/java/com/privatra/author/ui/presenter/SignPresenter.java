/*
 * Sends the two signing requests for a book, one submitting the sign form and one reading its
 * details, and passes each result to the view. Each subscription is handed to addDisposable rather
 * than kept here.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.SignInfoEntity;
import com.privatra.author.ui.view.SignView;
import com.privatra.author.utils.RxUtil;

public class SignPresenter extends RxPresenter<SignView.View> implements SignView.Presenter {

    /*提交签约申请*/
    @Override
    public void submit(String bid, SignInfoEntity signInfoEntity) {
        // The literal "submit" is sent as the action together with the form.
        addDisposable(RetrofitWithGsonHelper.getService().saveSign(bid, "submit", signInfoEntity)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.submitResponse(response);
                }, throwable -> {
                    // Submit failures use the same getSignFail callback as detail failures, so the
                    // view cannot tell which request failed.
                    mView.getSignFail();
                    throwable.printStackTrace();
                }));
    }

    /*查看签约信息*/
    @Override
    public void getSignDetail(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getSignDetail(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getsignSuccess(response);
                }, throwable -> {
                    mView.getSignFail();
                    throwable.printStackTrace();
                }));
    }
}

/*
 * Requests income details for one book, date and type and passes the bean to getIncomeSuccess.
 * Failure goes to a separate no-argument getIncomeFail call rather than a null result.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.DivisionView;
import com.privatra.author.utils.RxUtil;

public class DivisionPresenter extends RxPresenter<DivisionView.View> implements DivisionView.Presenter {


    @Override
    public void getIncomeDetail(String bid, String date, String type) {
        addDisposable(RetrofitWithGsonHelper.getService().getIncome(bid, date, type)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getIncomeSuccess(bean);
                }, throwable -> {
                    mView.getIncomeFail();
                    throwable.printStackTrace();
                }));
    }
}

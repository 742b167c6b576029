/*
 * Loads and saves the author's bank details through the service and reports each result to the
 * view. Both calls pass the server response straight through. On any error the same callback
 * receives null instead, so getAuthorBankInfoResponse and saveResponse must handle a null argument
 * as the failure case.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.EditBank;
import com.privatra.author.ui.view.BanKView;
import com.privatra.author.utils.RxUtil;

public class BankPresenter extends RxPresenter<BanKView.View> implements BanKView.Presenter {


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

    @Override
    public void saveAuthorBankInfo(EditBank editBank) {
        // The EditBank is passed whole to saveAuthorfile, and none of its fields is checked here.
        addDisposable(RetrofitWithGsonHelper.getService().saveAuthorfile(editBank)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.saveResponse(response);
                }, throwable -> {
                    mView.saveResponse(null);
                    throwable.printStackTrace();
                }));
    }
}

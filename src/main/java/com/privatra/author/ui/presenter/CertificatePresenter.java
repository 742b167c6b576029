/*
 * Sends an ID number and name through realnameauth, and a contact type and value through
 * updateContact. Each reports to its own view callback. Neither method checks its arguments. The
 * view gets the raw response on success and null on error, and the null is its only sign that the
 * request failed.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.CertificationView;
import com.privatra.author.utils.RxUtil;

public class CertificatePresenter extends RxPresenter<CertificationView.View> implements CertificationView.Presenter {
    @Override
    public void requestCert(String id_card, String name) {
        addDisposable(RetrofitWithGsonHelper.getService().realnameauth(id_card, name)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getResponse(response);
                }, throwable -> {
                    mView.getResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void verifyUserData(String contacttype, String contact) {
        // Both arguments go to updateContact unchanged. The result is reported through
        // updateResponse, not getResponse.
        addDisposable(RetrofitWithGsonHelper.getService().updateContact(contacttype, contact)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.updateResponse(response);
                }, throwable -> {
                    mView.updateResponse(null);
                    throwable.printStackTrace();
                }));
    }

}

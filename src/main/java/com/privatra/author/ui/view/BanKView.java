/*
 * Contract for reading and saving the author's bank details; saveAuthorBankInfo takes an EditBank
 * and its result arrives in saveResponse, while getAuthorBankInfo answers through
 * getAuthorBankInfoResponse.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.EditBank;

public interface BanKView {

    interface View extends BaseContract.BaseView {

        void saveResponse(Response response);

        void getAuthorBankInfoResponse(Response<BankInfo> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getAuthorBankInfo();

        void saveAuthorBankInfo(EditBank editBank);
    }
}

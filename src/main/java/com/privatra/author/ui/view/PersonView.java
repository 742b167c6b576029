/*
 * Contract for the personal page: loading author info, updating the icon from a string value, and
 * reading bank info, each answered through its own callback.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BankInfo;

public interface PersonView {

    interface View extends BaseContract.BaseView {

        void getUserResponse(Response<AuthorInfoEntity> response);

        void updateResponse(Response response);

        void getAuthorBankInfoResponse(Response<BankInfo> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getUserInfo();

        void updateIcon(String icon);

        void getAuthorBankInfo();
    }
}

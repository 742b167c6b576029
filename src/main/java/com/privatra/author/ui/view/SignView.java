/*
 * Contract for a book's signing form: load the current SignInfoEntity by bid and submit an edited
 * one; loading has separate success and failure callbacks.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SignInfoEntity;

public interface SignView {

    interface View extends BaseContract.BaseView {

        void submitResponse(Response<Object> response);

        void getsignSuccess(Response<SignInfoEntity> response);

        void getSignFail();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void submit(String bid, SignInfoEntity signInfoEntity);

        void getSignDetail(String bid);
    }
}

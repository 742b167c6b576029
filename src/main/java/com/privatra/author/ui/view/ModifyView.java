/*
 * Contract for changing a book's introduction by bid; the view gets the server's answer as a
 * Response carrying a String.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;

public interface ModifyView {

    interface View extends BaseContract.BaseView {

        void changSuccess(Response<String> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void changBookIntro(String bid, String intro);
    }
}

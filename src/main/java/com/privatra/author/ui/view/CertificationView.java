/*
 * Contract for identity certification with an ID number and name, and for verifying a contact
 * value of a given contact type. Each answer comes back as an untyped Response.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;

public interface CertificationView {

    interface View extends BaseContract.BaseView {

        void getResponse(Response response);

        void updateResponse(Response response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void requestCert(String id_card, String name);

        void verifyUserData(String contacttype, String contact);
    }
}

/*
 * Contract between the login screen and its presenter: login by author name and password or
 * through loginByFb and loginGoogle, with success and failure callbacks that both carry the token
 * response.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.Token;

public interface AccountLogInView {

    interface View extends BaseContract.BaseView {

        void loginSuccess(Response<Token> response);

        void loginFail(Response<Token> response);
    }

    /**
     * The presenter is generic in its view type, unlike most contracts here, which fix it to View.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void loginWithName(String authorname, String password);

        void loginByFb();

        void loginGoogle();
    }
}

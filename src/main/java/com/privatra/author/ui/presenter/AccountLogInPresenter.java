/*
 * Sends a login request with an author name and password, then passes the result to the attached
 * view. A response with status 1 goes to loginSuccess. Any other status, or a thrown error, goes
 * to loginFail. The subscription is handed to the RxPresenter base through addDisposable.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.Token;
import com.privatra.author.ui.view.AccountLogInView;
import com.privatra.author.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class AccountLogInPresenter extends RxPresenter<AccountLogInView.View> implements AccountLogInView.Presenter<AccountLogInView.View> {

    @Override
    public void loginWithName(String authorname, String password) {

        addDisposable(RetrofitWithGsonHelper.getService().logInByAuthorName(authorname, password)
                .doOnSuccess(new Consumer<Response<Token>>() {
                    @Override
                    public void accept(Response<Token> tokenResponse) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // Status 1 is the only value treated as success, and the whole Response<Token>
                    // is passed on, not just the token.
                    if (response.getStatus() == 1) {
                        mView.loginSuccess(response);
                    } else {
                        mView.loginFail(response);
                    }
                }, throwable -> {
                    // A network or parsing failure reaches the view as loginFail(null), so
                    // loginFail must accept a null response as well as a failed one.
                    mView.loginFail(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void loginByFb() {

    }

    @Override
    public void loginGoogle() {

    }
}

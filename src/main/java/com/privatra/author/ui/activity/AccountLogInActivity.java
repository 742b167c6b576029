/*
 * Login screen for pen name and password. The button sends both fields to AccountLogInPresenter,
 * which calls back loginSuccess or loginFail. On success the returned token is saved in
 * SharedPreferences under "privatra_author_token", the same key the tests read, and the app moves
 * on to HomeActivity.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.Token;
import com.privatra.author.ui.presenter.AccountLogInPresenter;
import com.privatra.author.ui.view.AccountLogInView;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.SharedPreferencesUtil;

/*笔名+密码登录*/
public class AccountLogInActivity extends BaseActivity<AccountLogInPresenter> implements AccountLogInView.View {

    private EditText et_account;
    private EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_log_in;
    }

    @Override
    protected AccountLogInPresenter initPresenter() {
        return new AccountLogInPresenter();
    }

    @Override
    protected void configViews() {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("Log in");
        et_account = getView(R.id.et_account);
        et_password = getView(R.id.et_password);
        TextView btn_login = getView(R.id.btn_login);
        btn_login.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The account is trimmed but the password is passed as typed, so any spaces in it
                // count.
                mPresenter.loginWithName(et_account.getText().toString().trim(), et_password.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loginSuccess(Response<Token> response) {
        // Expects getResult() to be non-null whenever the presenter reports success.
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", response.getResult().getToken());
        startActivity(new Intent(mContext, HomeActivity.class));
        // Finishing removes the login screen from the back stack, so pressing back in HomeActivity
        // does not return here.
        finish();
    }

    @Override
    public void loginFail(Response<Token> response) {
        if (response == null) {//请求失败
            return;
        }
        // Shows the server's message for a rejected login; a failed request arrives as null and
        // shows nothing.
        MyToast.showShortToast(mContext, response.getMessage());
    }
}

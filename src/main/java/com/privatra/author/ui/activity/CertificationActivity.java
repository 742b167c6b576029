/*
 * Lets the author submit real-name verification, with a name and an ID number, through
 * CertificatePresenter, and shows the masked name and ID once verification is done. Two text
 * watchers copy each field's text into userName and userCardNo and switch the button background
 * when both are non-empty. The button sends the held values to the presenter, and the outcome
 * comes back through getResponse. At start, and again after a response with status 1, the input
 * form is hidden and the masked values are shown; after success a refreshUser event is also posted
 * on RxBus.
 */
package com.privatra.author.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.CertificatePresenter;
import com.privatra.author.ui.view.CertificationView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;

public class CertificationActivity extends BaseActivity<CertificatePresenter> implements CertificationView.View {
    private EditText et_username;
    private Button btn_attestation;
    private EditText et_id_card_no;
    /**
     * Last text of et_username; it stays null until that field is first edited, and only
     * afterTextChanged updates it.
     */
    private String userName;
    /**
     * Last text of et_id_card_no, kept the same way as userName.
     */
    private String userCardNo;
    /**
     * rl_info holds the masked result and ll_authentication the input form; the code always flips
     * them together, hiding the form and showing the result.
     */
    private RelativeLayout rl_info;
    private LinearLayout ll_authentication;
    private TextView tv_name;
    private TextView tv_id_card;


    @Override
    protected CertificatePresenter initPresenter() {
        return new CertificatePresenter();
    }

    @Override
    protected void configViews() {
        TextView textView = getView(R.id.tv_title);
        textView.setText("实名认证");

        et_username = (EditText) getView(R.id.et_username);
        et_id_card_no = (EditText) getView(R.id.et_id_card_no);
        btn_attestation = (Button) getView(R.id.btn_attestation);
        rl_info = (RelativeLayout) getView(R.id.rl_info);
        ll_authentication = (LinearLayout) getView(R.id.ll_authentication);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_id_card = (TextView) getView(R.id.tv_id_card);
    }

    @Override
    protected void initData() {
        //设置输入筐的变化 给按钮添加不同的颜色
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userName = editable.toString();
                // Both null checks are needed because the other field may never have been edited.
                // For example, typing "a" in the name field while the ID field is untouched leaves
                // userCardNo null and keeps account_login_bg.
                if (userName != null && userCardNo != null && !userName.isEmpty() && !userCardNo.isEmpty()) {
                    btn_attestation.setBackgroundResource(R.drawable.confirm_btn_bg);
                } else {
                    btn_attestation.setBackgroundResource(R.drawable.account_login_bg);
                }

            }
        });
        et_id_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userCardNo = editable.toString();
                if (userName != null && userCardNo != null && !userName.isEmpty() && !userCardNo.isEmpty()) {
                    btn_attestation.setBackgroundResource(R.drawable.confirm_btn_bg);
                } else {
                    btn_attestation.setBackgroundResource(R.drawable.account_login_bg);
                }
            }
        });
        // The background only signals readiness; a click still calls requestCert with whatever
        // values are held, including null or empty ones.
        btn_attestation.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The ID number is passed first and the name second.
                mPresenter.requestCert(userCardNo, userName);
            }
        });

        //已实名认证时显示打码后的姓名和身份证号
        String article = SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "");
        if (!article.isEmpty()) {
            AuthorInfoEntity authorInfoEntity = GsonUtil.fromJson(article, AuthorInfoEntity.class);
            if (authorInfoEntity.getRealnameisok()) {
                ll_authentication.setVisibility(View.GONE);
                rl_info.setVisibility(View.VISIBLE);
                // Keeps the first character and adds one asterisk for each remaining character, so
                // "abc" becomes "a**". The name needs at least one character for substring(0, 1).
                StringBuffer stringBuffer = new StringBuffer(authorInfoEntity.getName().substring(0, 1));
                for (int i = 0; i < authorInfoEntity.getName().length() - 1; i++) {
                    stringBuffer.append("*");
                }
                tv_name.setText(stringBuffer);
                StringBuffer stringBuffer2 = new StringBuffer();
                // Keeps the first three characters and appends the same fixed run of asterisks
                // whatever the ID length, so the shown length does not track the real one.
                stringBuffer2.append(authorInfoEntity.getId_card().substring(0, 3)).append("***************");
                tv_id_card.setText(stringBuffer2);
            }
        }
    }

    /**
     * Required by the view interface; this screen takes no action on it.
     */
    @Override
    public void updateResponse(Response response) {

    }

    @Override
    public void getResponse(Response response) {
        if (response == null) {//请求失败
            return;
        }
        // The server message is shown for every non-null response, whether or not it succeeded.
        MyToast.showShortToast(mContext, response.getMessage());
        // Status 1 is treated as success; any other status leaves the form visible so the user can
        // retry.
        if (response.getStatus() == 1) {
            //实名认证成功后通知刷新用户信息
            RxBus.getInstance().post(new EpubEvent.refreshUser());
            ll_authentication.setVisibility(View.GONE);
            rl_info.setVisibility(View.VISIBLE);
            // Masks the current field texts with the same rules as the cached path in initData, so
            // a fresh success and a later reopen display alike.
            String username = et_username.getText().toString();
            StringBuffer stringBuffer = new StringBuffer(username.substring(0, 1));
            for (int i = 0; i < username.length() - 1; i++) {
                stringBuffer.append("*");
            }
            tv_name.setText(stringBuffer);
            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(et_id_card_no.getText().toString().substring(0, 3)).append("***************");
            tv_id_card.setText(stringBuffer2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }
}

/*
 * Edits one piece of user contact data, chosen by the "type" extra, and submits it for
 * verification through CertificatePresenter. initData labels the screen for phone, email or QQ and
 * fills the field from the "content" extra. The verify row sends the typed value only when it is
 * not empty. On a successful response the activity posts a user-refresh event, returns the entered
 * text to its caller and closes.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.CertificatePresenter;
import com.privatra.author.ui.view.CertificationView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.RxKeyboardUtils;

public class PerfectUserInfoActivity extends BaseActivity<CertificatePresenter> implements CertificationView.View {
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_type;
    private String content;
    private String  type;
    private RelativeLayout rl_verify;

    @Override
    protected CertificatePresenter initPresenter() {
        return new CertificatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_user_info;
    }

    @Override
    public void getResponse(Response response) {

    }

    @Override
    public void updateResponse(Response response) {
        if (response == null) {//请求失败
            return;
        }
        // The server message is shown for every non-null response, success or not, but only status
        // 1 closes the screen.
        MyToast.showShortToast(mContext,response.getMessage());
        if(response.getStatus() ==1){
            RxBus.getInstance().post(new EpubEvent.refreshUser());
            Intent  intent = new Intent();
            // The text is read from the field again at this point, so the caller gets whatever it
            // holds when the response arrives, under the "content" key with result code 1.
            intent.putExtra("content",et_content.getText().toString());
            setResult(1,intent);
            finish();
        }
        
    }

    @Override
    protected void configViews() {
        tv_title = (TextView) getView(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_type = (TextView) findViewById(R.id.tv_type);

        rl_verify = (RelativeLayout) findViewById(R.id.rl_verify);

        rl_verify.setOnClickListener(onDoubleClickListener);

    }

    @Override
    protected void initData() {
        // This method uses views that configViews assigns, so those must already be set when it
        // runs.
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        // A type other than phone, email or qq leaves the layout's default title, label and hint
        // in place.
        if (type.equals("phone")){
            tv_title.setText("输入手机号");
            tv_type.setText("手机号");
            et_content.setHint("请输入手机号");
        }else if (type.equals("email")){
            tv_title.setText("输入邮箱");
            tv_type.setText("邮箱");
            et_content.setHint("请输入邮箱");
        }else if (type.equals("qq")){
            tv_title.setText("输入QQ");
            tv_type.setText("QQ");
            et_content.setHint("请输入QQ");
        }

        et_content.setText(content);

    }

    OnDoubleClickListener2 onDoubleClickListener = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            // Empty input is dropped without a message. The keyboard is hidden before the request
            // goes out.
            if (!et_content.getText().toString().isEmpty()){
                RxKeyboardUtils.hideSoftInput(PerfectUserInfoActivity.this);

                mPresenter.verifyUserData(type,et_content.getText().toString());
            }
        }
    };
}

/*
 * Profile-completion hub showing phone, email and QQ from the cached author JSON, plus a bank row
 * whose label depends on bank info fetched through BankPresenter. Tapping the phone, email or QQ
 * row opens PerfectUserInfoActivity for a result, with a type and the row's current text, under
 * request codes 1001 to 1003. The bank row opens BankInfoActivity with the last fetched BankInfo.
 * Results with resultCode 1 write the returned "content" into the matching row. An RxBus
 * subscription refetches bank info on each refreshBankInfo event and is disposed in onDestroy.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.BankPresenter;
import com.privatra.author.ui.view.BanKView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;

public class ConsummateUserDataActivity extends BaseActivity<BankPresenter> implements BanKView.View {


    private TextView tv_user_phone;
    private TextView tv_user_mail;
    private TextView tv_user_qq;
    private TextView tv_user_pay;
    private RelativeLayout rl_user_phone;
    private RelativeLayout rl_user_mail;
    private RelativeLayout rl_user_qq;
    private RelativeLayout rl_user_pay;
    /**
     * Parsed from the cache only when the cached string is non-empty; otherwise it stays null.
     */
    private AuthorInfoEntity info;
    /**
     * Null until getAuthorBankInfoResponse stores a result; it is passed as-is to
     * BankInfoActivity, so a tap before the first response sends null.
     */
    private BankInfo bankInfo;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Disposable mRefreshBankDisposable;

    @Override
    protected BankPresenter initPresenter() {
        return new BankPresenter();
    }

    @Override
    protected void configViews() {
        TextView textView = getView(R.id.tv_title);
        textView.setText("完善个人资料");

        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_user_mail = (TextView) findViewById(R.id.tv_user_mail);
        tv_user_qq = (TextView) findViewById(R.id.tv_user_qq);
        tv_user_pay = (TextView) findViewById(R.id.tv_user_pay);


        rl_user_phone = (RelativeLayout) findViewById(R.id.rl_user_phone);
        rl_user_mail = (RelativeLayout) findViewById(R.id.rl_user_mail);
        rl_user_qq = (RelativeLayout) findViewById(R.id.rl_user_qq);
        rl_user_pay = (RelativeLayout) findViewById(R.id.rl_user_pay);
        // All four rows share one listener, which dispatches on the view id.
        rl_user_phone.setOnClickListener(onDoubleClickListener2);
        rl_user_mail.setOnClickListener(onDoubleClickListener2);
        rl_user_qq.setOnClickListener(onDoubleClickListener2);
        rl_user_pay.setOnClickListener(onDoubleClickListener2);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consummate_user_data;
    }

    @Override
    protected void initData() {
        // The request is sent before the cache is read; its result arrives later in
        // getAuthorBankInfoResponse.
        mPresenter.getAuthorBankInfo();

        //读取本地保存的作者信息
        String article = SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "");
        if (!article.isEmpty()) {
            info = GsonUtil.fromJson(article, AuthorInfoEntity.class);
            // Each field replaces the layout's text only when the cached value is non-null and
            // non-empty.
            if (info.getPhone() != null && !info.getPhone().isEmpty()) {
                tv_user_phone.setText(info.getPhone());
            }
            if (info.getEmail() != null && !info.getEmail().isEmpty()) {
                tv_user_mail.setText(info.getEmail());
            }
            if (info.getQq() != null && !info.getQq().isEmpty()) {
                tv_user_qq.setText(info.getQq());
            }
        }
        //刷新银行卡的信息
        mRefreshBankDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshBankInfo.class).subscribe(info -> mPresenter.getAuthorBankInfo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData never ran; disposing stops refetches from
        // reaching a destroyed activity.
        if (mRefreshBankDisposable != null) {
            mRefreshBankDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the custom resultCode 1 is handled; Activity.RESULT_OK (-1) and RESULT_CANCELED (0)
        // both leave the rows unchanged.
        if (resultCode == 1) {
            //以下是电话设置回来的数据
            if (requestCode == 1001) {
                String content = data.getStringExtra("content");
                tv_user_phone.setText(content);
            }
            //以下是邮箱设置回来的数据
            else if (requestCode == 1002) {
                String content = data.getStringExtra("content");
                tv_user_mail.setText(content);

            }else if(requestCode==1003){
                String content = data.getStringExtra("content");
                tv_user_qq.setText(content);
            }

        }
    }

    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.rl_user_phone:
                    Intent intent1 = new Intent(mContext, PerfectUserInfoActivity.class);
                    intent1.putExtra("type", "phone");
                    // The row's current text goes out under "content", the same key read back in
                    // onActivityResult.
                    intent1.putExtra("content", tv_user_phone.getText().toString());
                    startActivityForResult(intent1, 1001);
                    break;
                case R.id.rl_user_mail:
                    Intent intent2 = new Intent(mContext, PerfectUserInfoActivity.class);
                    intent2.putExtra("type", "email");
                    intent2.putExtra("content", tv_user_mail.getText().toString());
                    startActivityForResult(intent2, 1002);
                    break;
                case R.id.rl_user_qq:
                    Intent intent3 = new Intent(mContext, PerfectUserInfoActivity.class);
                    intent3.putExtra("type", "qq");
                    intent3.putExtra("content", tv_user_qq.getText().toString());
                    startActivityForResult(intent3, 1003);
                    break;
                case R.id.rl_user_pay:
                    // Started without a result code, so changes made there do not come back
                    // through onActivityResult; this row updates only on a refreshBankInfo event.
                    Intent intent4 = new Intent(mContext, BankInfoActivity.class);
                    intent4.putExtra("bankInfo", bankInfo);
                    startActivity(intent4);
                    break;
            }
        }
    };

    /**
     * Required by the view interface; this screen takes no action on it.
     */
    @Override
    public void saveResponse(Response response) {

    }

    @Override
    public void getAuthorBankInfoResponse(Response<BankInfo> response) {
        // A null response leaves the bank label and bankInfo as they were.
        if (response != null) {
            try {
                bankInfo = response.getResult();
                // A readonly value of 1 shows the label, and any other value clears it. An
                // exception from a missing nested object is caught, keeping the new bankInfo but
                // leaving the label unchanged.
                if (bankInfo.getAuthorfile().getBank().getReadonly() == 1) {
                    tv_user_pay.setText("查看");
                } else {
                    tv_user_pay.setText("");
                }
            } catch (Exception r) {

            }

        }

    }


}

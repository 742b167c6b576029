/*
 * A payment information hub: a titled screen with a dismissible tip banner, a help icon and two
 * rows that open the bank and PayPal detail screens. Every click goes through one listener that
 * switches on the view id, so configViews must register each clickable view with it. The help icon
 * reuses a single PaymentInfoDialog that is created on the first tap. No presenter is created and
 * initData loads nothing.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.dialog.PaymentInfoDialog;
import com.privatra.author.utils.OnDoubleClickListener2;

public class PaymentInfoActivity extends BaseActivity {
    private ImageView iv_right_op, iv_delete;
    private RelativeLayout rl_tip, rl_paypal_info, rl_bank_info;
    private PaymentInfoDialog paymentInfoDialog;
    /**
     * Single click handler for the four registered views; an id without a case does nothing.
     */
    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    rl_tip.setVisibility(View.GONE);
                    break;
                case R.id.iv_right_op:
                    // The dialog is built once and kept in the field, so repeated taps show the
                    // same instance.
                    if (paymentInfoDialog == null)
                        paymentInfoDialog = new PaymentInfoDialog(mContext);
                    paymentInfoDialog.show();
                    break;
                // Each row starts a new activity and leaves this one on the back stack underneath
                // it.
                case R.id.rl_bank_info:
                    startActivity(new Intent(mContext, BankInfoActivity.class));
                    break;
                case R.id.rl_paypal_info:
                    startActivity(new Intent(mContext, PayPalInfoActivity.class));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {

        TextView tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText("Payment Information");

        iv_right_op = (ImageView) getView(R.id.iv_right_op);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        rl_tip = (RelativeLayout) getView(R.id.rl_tip);
        rl_paypal_info = (RelativeLayout) getView(R.id.rl_paypal_info);
        rl_bank_info = (RelativeLayout) getView(R.id.rl_bank_info);


        // The top-right slot is made visible here and given the help icon, while the PayPal screen
        // puts a submit icon in the same view id.
        iv_right_op.setVisibility(View.VISIBLE);
        iv_right_op.setImageResource(R.drawable.ic_nav_btn_help);

        iv_right_op.setOnClickListener(onDoubleClickListener2);
        iv_delete.setOnClickListener(onDoubleClickListener2);
        rl_paypal_info.setOnClickListener(onDoubleClickListener2);
        rl_bank_info.setOnClickListener(onDoubleClickListener2);

    }
}

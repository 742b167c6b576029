/*
 * Shows a titled screen with a dismissible tip banner and a submit icon in the top-right slot.
 * Both clicks go through one shared listener that switches on the view id. The submit icon opens a
 * PaymentInfoDialog that is built on first use and kept in a field, so later taps reuse it. No
 * presenter is created and no data is loaded.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.dialog.PaymentInfoDialog;
import com.privatra.author.utils.OnDoubleClickListener2;

public class PayPalInfoActivity extends BaseActivity {
    private ImageView iv_right_op, iv_delete;
    private RelativeLayout rl_tip;
    private PaymentInfoDialog paymentInfoDialog;

    /**
     * Shared handler for both clickable views; an id that has no case in the switch is ignored.
     */
    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Hides the tip banner for the rest of this activity's life, since nothing in
                    // this class shows it again.
                    rl_tip.setVisibility(View.GONE);
                    break;
                case R.id.iv_right_op:
                    if (paymentInfoDialog == null)
                        paymentInfoDialog = new PaymentInfoDialog(mContext);
                    paymentInfoDialog.show();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paypal_info;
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
        tv_title.setText("PayPal Information");

        iv_right_op = (ImageView) getView(R.id.iv_right_op);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        rl_tip = (RelativeLayout) getView(R.id.rl_tip);

        iv_right_op.setVisibility(View.VISIBLE);
        iv_right_op.setImageResource(R.drawable.ic_nav_submit);

        iv_right_op.setOnClickListener(onDoubleClickListener2);
        iv_delete.setOnClickListener(onDoubleClickListener2);


    }
}

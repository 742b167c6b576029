/*
 * Shows a pseudonym-change screen whose right-hand Change action, guarded against double taps,
 * only displays a toast; it uses no presenter and loads no data.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;

public class NickNameActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // The screen makes no requests, so no presenter is supplied.
        return null;
    }

    @Override
    protected void configViews() {
        ((TextView) getView(R.id.tv_title)).setText("Change pseudonym");
        // The title bar's right-hand action is reused as the Change button and made visible.
        TextView tv_right_op = getView(R.id.tv_right_op);
        tv_right_op.setText("Change");
        tv_right_op.setVisibility(View.VISIBLE);
        tv_right_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                MyToast.showShortToast(mContext, "Change Change");
            }
        });
    }

    @Override
    protected void initData() {

    }
}

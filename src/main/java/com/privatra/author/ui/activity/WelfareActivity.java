/*
 * Shows the activity_welfare layout as a static screen, with no presenter, no views wired and no
 * data loaded.
 */
package com.privatra.author.ui.activity;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;

public class WelfareActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }
}

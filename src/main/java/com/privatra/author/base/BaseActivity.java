/*
 * Base activity that sets up a layout, a presenter and a shared loading dialog in a fixed order.
 * onCreate sets the content view from getLayoutId, registers with FinishActivityManager, hooks the
 * optional back button, attaches the presenter and then calls configViews and initData. onDestroy
 * reverses this: it detaches the presenter, closes the dialog and unregisters the activity.
 */
package com.privatra.author.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privatra.author.R;
import com.privatra.author.dialog.LoadDialog;
import com.privatra.author.utils.FinishActivityManager;

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AbsBaseActivity {

    protected T mPresenter;
    protected Context mContext;
    //标题栏返回/右侧按钮，布局中可能没有
    protected View iv_back_op;
    protected View rl_right_op;

    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title-bar lookups below, otherwise findViewById
        // returns null for both.
        setContentView(getLayoutId());
        mContext = this;
        FinishActivityManager.getManager().addActivity(this);
        iv_back_op = findViewById(R.id.iv_back_op);
        rl_right_op = findViewById(R.id.rl_right_op);
        if (iv_back_op != null) {
            iv_back_op.setOnClickListener(v -> finish());
        }
        // The presenter is attached before configViews and initData so subclasses can already use
        // mPresenter there; a null presenter is allowed and skipped.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        configViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示中的页面放到栈顶
        FinishActivityManager.getManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A loading dialog that is still showing is dismissed so it is not left attached to the
        // destroyed activity.
        showContextView();
        FinishActivityManager.getManager().removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void configViews();

    protected abstract void initData();

    //显示加载框
    protected void showLoadView(int type) {
        // The dialog is created on the first call and reused on later calls.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(this);
        }
        mLoadDialog.show();
    }

    //隐藏加载框，显示内容
    protected void showContextView() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    //隐藏软键盘
    protected void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

/*
 * A profile-completion screen that only sets its title. It creates a CertificatePresenter, but
 * both response callbacks are empty and no data is loaded.
 */
package com.privatra.author.ui.activity;

import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.CertificatePresenter;
import com.privatra.author.ui.view.CertificationView;

public class RegisterActivity extends BaseActivity<CertificatePresenter> implements CertificationView.View {
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    protected CertificatePresenter initPresenter() {
        return new CertificatePresenter();
    }

    /**
     * No request is made from this class, and any response that arrives is discarded.
     */
    @Override
    public void getResponse(Response response) {

    }

    @Override
    public void updateResponse(Response response) {

    }

    @Override
    protected void configViews() {

        // The title is the only view this screen configures; everything else comes from the layout
        // as it is.
        TextView tv_title = (TextView)getView(R.id.tv_title);
        tv_title.setText("Complete Your Profile");

    }

    @Override
    protected void initData() {



    }
}

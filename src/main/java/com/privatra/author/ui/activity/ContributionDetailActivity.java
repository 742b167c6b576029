/*
 * Shows one book's income breakdown for the date passed in the launch intent. initData sends the
 * "bid" and "date" extras to IncomePresenter, and getBookIncomeSuccess stores the returned
 * ProfitBean. When the status is 1, it fills in the revenue share, benefit and total, and hides
 * each row's image when that amount is zero. The benefit row's click handler reads the stored bean
 * and opens WelfareActivity only when the benefit total is non-zero. The other IncomeView
 * callbacks are left empty.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.ProfitBean;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SettltmentList;
import com.privatra.author.ui.presenter.IncomePresenter;
import com.privatra.author.ui.view.IncomeView;

public class ContributionDetailActivity extends BaseActivity<IncomePresenter> implements IncomeView.View {

    TextView tv_title;
    TextView tv_bookname;
    TextView tv_total_money;
    private TextView tv_revebue_share;
    private TextView tv_benefit;
    private RelativeLayout rl_revenue_share;
    private RelativeLayout rl_benefit;
    private ImageView iv_revenue_share;
    private ImageView iv_benefit;
    private String date;
    /**
     * Set only by getBookIncomeSuccess; both row click handlers read it.
     */
    private ProfitBean mProfitBean;


    @Override
    protected IncomePresenter initPresenter() {
        return new IncomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribution_detail;
    }

    @Override
    protected void configViews() {
        tv_title = (TextView) getView(R.id.tv_title);
        tv_bookname = (TextView) getView(R.id.tv_bookname);
        tv_total_money = (TextView) getView(R.id.tv_total_money);
        tv_revebue_share = (TextView) getView(R.id.tv_revebue_share);
        tv_benefit = (TextView) getView(R.id.tv_benefit);
        rl_revenue_share = (RelativeLayout) getView(R.id.rl_revenue_share);
        rl_benefit = (RelativeLayout) getView(R.id.rl_benefit);
        iv_revenue_share = (ImageView) getView(R.id.iv_revenue_share);
        iv_benefit = (ImageView) getView(R.id.iv_benefit);
        rl_revenue_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mProfitBean.getDividetotal();
            }
        });

        rl_benefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //有福利收入时进入福利界面
                if (mProfitBean.getTotalbenefitstotal() != 0) {
                    Intent intent = new Intent(mContext, WelfareActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {
        date = getIntent().getStringExtra("date");
        // The date is also kept in a field; the result comes back through getBookIncomeSuccess.
        mPresenter.getBookIncome(getIntent().getStringExtra("bid"), date);
    }

    @Override
    public void getBookIncomeSuccess(ProfitBean response) {
        this.mProfitBean = response;
        // Called before the status check, so the content area is shown even when the status is not
        // 1, keeping the layout's default texts.
        showContextView();
        if (response.getStatus() == 1) {
            // Appending to a string turns the number into text, so setText cannot take it as a
            // resource id if the getter returns an int.
            tv_revebue_share.setText(response.getDividetotal() + "");
            tv_benefit.setText(response.getTotalbenefitstotal() + "");
            tv_total_money.setText(response.getTotal() + "");
            if (response.getDividetotal() == 0) {
                // INVISIBLE keeps the image's space in the layout; nothing here makes it visible
                // again.
                iv_revenue_share.setVisibility(View.INVISIBLE);
            }
            if (response.getTotalbenefitstotal() == 0) {
                iv_benefit.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This callback and the two after it belong to the shared IncomeView interface; this screen
     * relies only on getBookIncomeSuccess.
     */
    @Override
    public void getIncomeSuccess(Response<IncomeEntity> response) {

    }

    @Override
    public void getTotalSuccess(Response<SettltmentList> response) {

    }

    @Override
    public void getIncomeDetailSuccess(IncomeDetailBean incomeDetailBean) {

    }

    /**
     * A failure changes nothing on screen.
     */
    @Override
    public void getfail() {

    }
}

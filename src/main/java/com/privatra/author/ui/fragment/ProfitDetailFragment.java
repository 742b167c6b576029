/*
 * Shows the income detail list for one period. The period key is passed through newInstance and
 * sent to the presenter. The data is requested once in initData and again on each swipe refresh.
 * The spinner is turned on in setListener and goes off in getIncomeDetailSuccess or getfail. The
 * other view callbacks do nothing on this page.
 */
package com.privatra.author.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privatra.author.R;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.ProfitBean;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SettltmentList;
import com.privatra.author.ui.adapter.IncomeDetailAdapter;
import com.privatra.author.ui.presenter.IncomePresenter;
import com.privatra.author.ui.view.IncomeView;
import com.privatra.author.ui.widget.MySwipeRefreshLayout;

public class ProfitDetailFragment extends BaseLazyFragment<IncomePresenter> implements IncomeView.View {
    private MySwipeRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private TextView tv_total_money;
    private IncomeDetailAdapter incomeAdapter;
    /**
     * Period key read from the arguments; ProfitFragment passes "day", "month" or "lastmonth".
     */
    private String date;

    /**
     * The period is stored in the fragment arguments so the framework restores it when the
     * fragment is recreated.
     */
    public static synchronized ProfitDetailFragment newInstance(String date) {
        ProfitDetailFragment fragment = new ProfitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IncomePresenter initPresenter() {
        return new IncomePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Expects the fragment to be created by newInstance; without arguments getArguments()
        // returns null.
        date = getArguments().getString("date");
        refreshLayout = getView(R.id.refreshLayout);
        recycler = getView(R.id.recycler);
        tv_total_money = getView(R.id.tv_total_money);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(incomeAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner is shown before the first load in initData, so that request also appears as
        // a refresh.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getIncome(date);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getIncome(date);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_profit_detail;
    }

    @Override
    public void getIncomeSuccess(Response<IncomeEntity> response) {

    }

    @Override
    public void getTotalSuccess(Response<SettltmentList> response) {

    }

    @Override
    public void getIncomeDetailSuccess(IncomeDetailBean incomeDetailBean) {
        // This is the only success callback that stops the spinner.
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void getBookIncomeSuccess(ProfitBean response) {

    }

    @Override
    public void getfail() {
        // A failed request also stops the spinner so the user can pull to try again.
        refreshLayout.setRefreshing(false);
    }
}

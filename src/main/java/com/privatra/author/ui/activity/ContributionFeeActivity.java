/*
 * Shows an author's fees on two tab panes: one month's per-book income and a paged list of
 * settlement records. initData fires both requests at once. The presenter answers through
 * getIncomeSuccess, getTotalSuccess or getfail, and those callbacks fill lists owned here that the
 * adapters read in place. Picking another month, from the date dialog or a record row, re-requests
 * the monthly data. Scrolling the record list asks for the next page until the known total is
 * reached. The currPage, totalList, pagesize and order fields hold the paging state that the
 * load-more listener and getTotalSuccess share.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.IncomeStatementDialog;
import com.privatra.author.dialog.MonthDialog;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.ProfitBean;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SettltmentEntity;
import com.privatra.author.entity.SettltmentList;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.adapter.MonthIncomeAdapter;
import com.privatra.author.ui.adapter.TotalIncomeAdatpter;
import com.privatra.author.ui.presenter.IncomePresenter;
import com.privatra.author.ui.view.IncomeView;
import com.privatra.author.ui.widget.CommonLoadMoreView;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 稿费
 */
public class ContributionFeeActivity extends BaseActivity<IncomePresenter> implements IncomeView.View {
    /**
     * Shown only by getfail when there is no network, and hidden again by the next successful
     * monthly response.
     */
    private View layout_no_work;
    private TextView tv_date;
    private LinearLayout ll_choose_date;
    private TextView tv_total_money;
    private RelativeLayout rl_record;
    private RelativeLayout rl_monthly_fee;
    private TextView tv_monthly_fee;
    private TextView tv_record;
    /**
     * Pane for the monthly tab; chooseMonth and the record tab's click handler always show this
     * pane or rl_record_content, never both.
     */
    private RelativeLayout rl_fee_content;
    private RecyclerView month_recycler;
    private RecyclerView total_recycler;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_record_content;
    private View view_monthly_fee;
    private View view_record;
    private TextView tv_explain;

    @Override
    protected IncomePresenter initPresenter() {
        return new IncomePresenter();
    }

    @Override
    protected void configViews() {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("我的稿费");
        rl_monthly_fee = getView(R.id.rl_monthly_fee);
        rl_record = getView(R.id.rl_record);
        tv_monthly_fee = getView(R.id.tv_monthly_fee);
        tv_record = getView(R.id.tv_record);
        tv_date = getView(R.id.tv_date);
        tv_total_money = getView(R.id.tv_total_money);
        view_monthly_fee = getView(R.id.view_monthly_fee);
        view_record = getView(R.id.view_record);
        rl_fee_content = getView(R.id.rl_fee_content);
        ll_choose_date = getView(R.id.ll_choose_date);
        rl_record_content = getView(R.id.rl_record_content);
        rl_no_data = getView(R.id.rl_no_data);
        month_recycler = getView(R.id.month_recycler);
        total_recycler = getView(R.id.total_recycler);

        layout_no_work = getView(R.id.layout_no_work);

        tv_explain = getView(R.id.tv_explain);

        month_recycler.setLayoutManager(new LinearLayoutManager(this));
        total_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapters keep references to these lists, so later code changes their contents and
        // calls notifyDataSetChanged instead of assigning new lists.
        mMonthIncomeList = new ArrayList<>();
        mSettltmentEntityList = new ArrayList<>();
        monthIncomeAdapter = new MonthIncomeAdapter(mContext, mMonthIncomeList);
        month_recycler.setAdapter(monthIncomeAdapter);
        totalIncomeAdatpter = new TotalIncomeAdatpter(mSettltmentEntityList);
        total_recycler.setAdapter(totalIncomeAdatpter);

        setListener();
    }

    private void setListener() {
        monthIncomeAdapter.setOnItemClickListener(new MonthIncomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IncomeDetailBean incomeDetailBean) {
                // Month and year come from mIncomeEntity, which only a status-1 monthly response
                // sets, so the detail page gets the month whose rows are on screen.
                incomeDetailBean.setMonth(mIncomeEntity.getMonth());
                incomeDetailBean.setYear(mIncomeEntity.getYear());
                Tools.openWebActivity(mContext, Constant.router_fee_lv2, GsonUtil.getInstance().toJson(incomeDetailBean));
            }
        });
        totalIncomeAdatpter.setLoadMoreView(new CommonLoadMoreView());
        totalIncomeAdatpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops paging once every record is held; for example, with a total of 23 and a
                // page size of 10, pages 1 and 2 give 20 rows and page 3 is requested, after which
                // 23 equals the total.
                if (mSettltmentEntityList.size() == totalList) {
                    // loadMoreEnd runs after 500 ms rather than at once, from inside the load-more
                    // callback.
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            totalIncomeAdatpter.loadMoreEnd();
                        }
                    }, 500);
                } else {
                    // The page is advanced before the request, and getTotalSuccess reads currPage
                    // to decide whether to append or replace.
                    currPage++;
                    // 总收益
                    mPresenter.getTotalIncome(currPage, pagesize, order);
                }
            }
        });
        totalIncomeAdatpter.setOnItemClickListener(new TotalIncomeAdatpter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SettltmentEntity settltmentEntity, String date) {
                switch (view.getId()) {
                    case R.id.tv_jiesuan:
                        // The row date is expected as year and month joined by a hyphen; the parts
                        // go into the settlement URL as year and month parameters, and any
                        // exception, such as a date with no hyphen, is swallowed so nothing opens.
                        try {
                            String url = Constant.router_settlement;
                            String[] Money_item = date.split("-");
                            url = url+"&year="+Money_item[0]+"&month="+Money_item[1];
                            Tools.openWebActivity(mContext, url);
                        } catch (Exception ignored) {
                        }
                        break;
                    case R.id.tv_fafang:
                        // 稿费发放明细
                        chooseMonth();
                        // Switches to the monthly tab, shows the loading view and loads the tapped
                        // record's month, as if it had been picked in the date dialog.
                        showLoadView(0);
                        tv_date.setText(date);
                        mPresenter.getMonthIncome(date);
                        break;
                }
            }
        });
        rl_monthly_fee.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMonth();
            }
        });
        // Switches to the records tab; it only toggles colours and panes and starts no request.
        rl_record.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                tv_monthly_fee.setTextColor(getResources().getColor(R.color.main_unselect_color));
                tv_record.setTextColor(getResources().getColor(R.color.main_color));
                view_monthly_fee.setVisibility(View.GONE);
                view_record.setVisibility(View.VISIBLE);
                rl_fee_content.setVisibility(View.GONE);
                rl_record_content.setVisibility(View.VISIBLE);
            }
        });
        ll_choose_date.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog is created once and reused, and the click listener is set again on
                // each open, replacing the earlier one.
                if (monthDialog == null) {
                    monthDialog = new MonthDialog(mContext);
                }
                monthDialog.show();
                monthDialog.setViewClickListener(new MonthDialog.ViewClickListener() {
                    @Override
                    public void clickListener(String date) {
                        tv_date.setText(date);
                        showLoadView(0);
                        mPresenter.getMonthIncome(date);
                    }
                });
            }
        });
        tv_explain.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (incomeStatementDialog == null) {
                    incomeStatementDialog = new IncomeStatementDialog(mContext);
                }
                incomeStatementDialog.show();
            }
        });
    }

    private MonthDialog monthDialog;
    private IncomeStatementDialog incomeStatementDialog;

    /**
     * Highlights the monthly tab and shows its pane. It is the counterpart of the record tab's
     * click handler.
     */
    private void chooseMonth() {
        tv_monthly_fee.setTextColor(getResources().getColor(R.color.main_color));
        tv_record.setTextColor(getResources().getColor(R.color.main_unselect_color));
        view_monthly_fee.setVisibility(View.VISIBLE);
        view_record.setVisibility(View.GONE);
        rl_fee_content.setVisibility(View.VISIBLE);
        rl_record_content.setVisibility(View.GONE);
    }

    private MonthIncomeAdapter monthIncomeAdapter;
    private List<IncomeDetailBean> mMonthIncomeList;

    private TotalIncomeAdatpter totalIncomeAdatpter;
    private List<SettltmentEntity> mSettltmentEntityList;
    /**
     * Paging starts at page 1, and totalList stays 0 until the first non-empty record page
     * arrives.
     */
    private int currPage = 1;
    private int totalList = 0;
    private int pagesize = 10;
    private String order = "DESC";

    @Override
    protected void initData() {
        // 月收益
        String month = TimeUtils.getMonth();
        tv_date.setText(month);
        showLoadView(0);
        // Both requests run in parallel; only the monthly one shows the loading view, and the
        // record list fills in on its own.
        mPresenter.getMonthIncome(month);
        // 总收益
        mPresenter.getTotalIncome(currPage, pagesize, order);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribution_fee;
    }

    private IncomeEntity mIncomeEntity;

    @Override
    public void getIncomeSuccess(Response<IncomeEntity> response) {
        // Hides loading and the offline layout whatever the status, so a failed status still
        // leaves the screen usable.
        showContextView();
        layout_no_work.setVisibility(View.GONE);
        //先清掉上一个月份的稿费
        tv_total_money.setText("");
        // The old month's rows and total are cleared first, so a non-1 status or null books leaves
        // the pane empty rather than showing the previous month.
        mMonthIncomeList.clear();
        monthIncomeAdapter.notifyDataSetChanged();
        if (response.getStatus() == 1) {
            mIncomeEntity = response.getResult();
            if (response.getResult().getBooks() != null) {
                tv_total_money.setText(response.getResult().getTotalmoney()+"元");
                mMonthIncomeList.clear();
                mMonthIncomeList.addAll(response.getResult().getBooks());
                monthIncomeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getTotalSuccess(Response<SettltmentList> response) {
        // A non-empty page is added to the list, an empty later page ends paging, and an empty
        // first page shows the no-data view.
        if (response.getStatus() == 1) {
            if (response.getResult() != null && response.getResult().getRows().size() > 0) {
                rl_no_data.setVisibility(View.GONE);
                total_recycler.setVisibility(View.VISIBLE);
                // Page 1 replaces the list, so a fresh first load never duplicates rows; later
                // pages append.
                if (currPage == 1) {
                    mSettltmentEntityList.clear();
                }
                mSettltmentEntityList.addAll(response.getResult().getRows());
                // The server's total count drives the load-more check.
                totalList = Integer.valueOf(response.getResult().getTotal()).intValue();
                totalIncomeAdatpter.notifyDataSetChanged();
                totalIncomeAdatpter.loadMoreComplete();
            } else if (currPage > 1) {//后面的页没有数据
                totalIncomeAdatpter.loadMoreEnd();
            } else {
                rl_no_data.setVisibility(View.VISIBLE);
                total_recycler.setVisibility(View.GONE);
            }
        } else {
            // A non-1 status stops load-more; it only shows the no-data view on the first page, so
            // rows already loaded stay visible.
            totalIncomeAdatpter.loadMoreEnd();
            if (currPage == 1) {
                rl_no_data.setVisibility(View.VISIBLE);
                total_recycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getfail() {
        showContextView();
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            layout_no_work.setVisibility(View.VISIBLE);
        } else {
            MyToast.showShortToast(mContext, "no response");
        }
    }

    @Override
    public void getIncomeDetailSuccess(IncomeDetailBean incomeDetailBean) {

    }

    @Override
    public void getBookIncomeSuccess(ProfitBean response) {

    }
}

/*
 * Shows a single book's income split for one period. It reads the book id, date, name and type
 * from the launching Intent. It asks the DivisionPresenter for the detail, then fills a total
 * label and a list from the result.
 */
package com.privatra.author.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.ProfiDetailBean;
import com.privatra.author.entity.ProfitBean;
import com.privatra.author.ui.adapter.BookIncomeAdapter;
import com.privatra.author.ui.presenter.DivisionPresenter;
import com.privatra.author.ui.view.DivisionView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分成详情
 */
public class DivisionActivity extends BaseActivity<DivisionPresenter> implements DivisionView.View {

    private TextView tv_bookname;
    private TextView tv_total_money;
    private TextView tv_title;
    private RecyclerView recyclerView;
    /**
     * Intent extras read in initData and passed to the presenter unchanged, with no null checks.
     */
    private String bid;
    private String date;
    private String bookname;
    private String type;

    @Override
    protected DivisionPresenter initPresenter() {
        return new DivisionPresenter();
    }

    @Override
    protected void configViews() {
        tv_total_money = getView(R.id.tv_total_money);
        tv_title = getView(R.id.tv_title);
        recyclerView = getView(R.id.recyclerView);
        tv_bookname = getView(R.id.tv_bookname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds this list, so initData's result handler refills it in place.
        profiDetailList = new ArrayList<>();
        bookIncomeAdapter = new BookIncomeAdapter(mContext, profiDetailList);
        recyclerView.setAdapter(bookIncomeAdapter);
    }

    private BookIncomeAdapter bookIncomeAdapter;
    private List<ProfiDetailBean> profiDetailList;

    @Override
    protected void initData() {
        date = getIntent().getStringExtra("date");
        bid = getIntent().getStringExtra("bid");
        bookname = getIntent().getStringExtra("bookname");
        type = getIntent().getStringExtra("type");
        tv_title.setText(bookname);
        tv_bookname.setText(bookname);
        // The loading view stays up until getIncomeSuccess or getIncomeFail calls showContextView.
        showLoadView(0);
        mPresenter.getIncomeDetail(bid, date, type);
    }

    @Override
    public void getIncomeSuccess(ProfitBean profitBean) {
        showContextView();
        // On a status-1 result the list is replaced with the divide rows; any other status only
        // hides loading and leaves the list empty.
        if (profitBean.getStatus() == 1) {
            tv_total_money.setText(profitBean.getTotal()+"");
            profiDetailList.clear();
            profiDetailList.addAll(profitBean.getDivide());
            bookIncomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure only hides the loading view; no message is shown.
     */
    @Override
    public void getIncomeFail() {
        showContextView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_division;
    }
}

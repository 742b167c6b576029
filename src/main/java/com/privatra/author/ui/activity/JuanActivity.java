/*
 * Lists the juan of one book, identified by the "bid" extra, and returns the one the user taps to
 * the caller. JuanPresenter loads the list and creates new entries. Its results come back through
 * getJuanSuccess and addJuanSuccess, which refill the shared list and notify the adapter. Pull to
 * refresh and a successful add both reload the same list.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.dialog.AddJuanDialog;
import com.privatra.author.entity.JuanEntity;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.adapter.JuanListAdapter;
import com.privatra.author.ui.presenter.JuanPresenter;
import com.privatra.author.ui.view.JuanView;
import com.privatra.author.ui.widget.MySwipeRefreshLayout;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.ArrayList;
import java.util.List;

public class JuanActivity extends BaseActivity<JuanPresenter> implements JuanView.View, IOListener {

    private ImageView btn_add;
    private RecyclerView recyclerView;
    private android.view.View layout_no_work;
    private MySwipeRefreshLayout smartRefreshLayout;
    private String mBid;
    /**
     * Handed to JuanListAdapter once, in configViews. Each update clears and refills it in place,
     * then notifies the adapter.
     */
    private List<JuanEntity> mJuanEntityList;
    private JuanListAdapter juanListAdapter;
    private AddJuanDialog addJuanDialog;

    @Override
    protected JuanPresenter initPresenter() {
        return new JuanPresenter();
    }

    @Override
    protected void configViews() {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("选择卷");
        btn_add = getView(R.id.iv_right_op);
        btn_add.setVisibility(android.view.View.VISIBLE);
        btn_add.setImageResource(R.drawable.ic_add_juan);
        rl_right_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(android.view.View v) {
                // The dialog is built once and reused. Its input listener is set again on each
                // open, replacing the previous one.
                if (addJuanDialog == null) {
                    addJuanDialog = new AddJuanDialog(mContext);
                }
                addJuanDialog.show();
                addJuanDialog.setIoListener(new AddJuanDialog.IOListener() {
                    @Override
                    public void clickListener(String rollname, String content) {
                        // Shows the loading view until addJuanSuccess calls showContextView,
                        // whatever the outcome.
                        showLoadView(0);
                        mPresenter.addJuan(mBid, rollname, content);
                    }
                });
            }
        });
        layout_no_work = getView(R.id.layout_no_work);
        recyclerView = getView(R.id.recycler);
        smartRefreshLayout = getView(R.id.refreshLayout);
        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads mBid at the time of the gesture, so it gets the value that initData
                // stores.
                mPresenter.getJuanList(mBid);
            }
        });
        mJuanEntityList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        juanListAdapter = new JuanListAdapter(this, mJuanEntityList);
        recyclerView.setAdapter(juanListAdapter);
        juanListAdapter.setIoListener(this);

    }

    @Override
    protected void initData() {
        // mBid is read here, after configViews. The spinner is turned on by hand because the first
        // load is not started by a pull.
        mBid = getIntent().getStringExtra("bid");
        smartRefreshLayout.setRefreshing(true);
        mPresenter.getJuanList(mBid);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_juan;
    }

    @Override
    public void getJuanSuccess(Response<JuanListEntity> response) {
        // The spinner stops on every reply. A non-null reply hides layout_no_work, and only status
        // 1 replaces the list, so other statuses keep the old rows. A null reply shows
        // layout_no_work only when the device is offline.
        smartRefreshLayout.setRefreshing(false);
        if (response != null) {
            layout_no_work.setVisibility(android.view.View.GONE);
            if (response.getStatus() == 1) {
                mJuanEntityList.clear();
                mJuanEntityList.addAll(response.getResult().getJuanlists());
                juanListAdapter.notifyDataSetChanged();
            }
        } else {
            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                layout_no_work.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    @Override
    public void addJuanSuccess(Response response) {
        showContextView();
        // On success the list is reloaded and the dialog is closed and cleared. On failure the
        // dialog stays open with what the user typed.
        if (response != null && response.getStatus() == 1) {
            mPresenter.getJuanList(mBid);
            addJuanDialog.dismiss();
            addJuanDialog.clearContent();
        }
    }

    @Override
    public void clickListener(Object object) {
        Intent intent = new Intent();
        intent.putExtra("JuanEntity", (JuanEntity) object);
        // Returns the tapped entry under "JuanEntity" with result code 1 rather than RESULT_OK
        // (-1), so the caller must check for 1.
        setResult(1, intent);
        finish();
    }
}

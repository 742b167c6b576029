/*
 * Shows a paged list of a book's scheduled chapters in WorksDetailActivity. Pages are loaded with
 * PublishPresenter.getDraftlist using type "timer" and returned to getListSuccess or getListFail.
 * Paging, the sort toggle, pull-to-refresh and the chapter search work as in the published list.
 * Each row also lets the author set a new release time or cancel the schedule. Those results come
 * back through timingResponse and cancelTimeResponse, which reload page 1 on status 1, and a
 * refreshTimingList event on RxBus triggers the same reload.
 */
package com.privatra.author.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privatra.author.R;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.dialog.GeneralConfirmDialog;
import com.privatra.author.dialog.TimingDialog;
import com.privatra.author.dialog.ViewChapterContentDialog;
import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.adapter.TimingListAdapter;
import com.privatra.author.ui.presenter.PublishPresenter;
import com.privatra.author.ui.view.PublishView;
import com.privatra.author.ui.widget.CommonLoadMoreView;
import com.privatra.author.ui.widget.MySwipeRefreshLayout;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TimingFragment extends BaseLazyFragment<PublishPresenter> implements PublishView.View {

    private RecyclerView recyclerView;
    private TextView tv_total;
    private LinearLayout ll_order;
    private ImageView iv_order;
    private TextView tv_order;
    /**
     * Starts as "ASC". The sort click switches it and reloads from page 1.
     */
    private String mOrder = "ASC";
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_content;
    private MySwipeRefreshLayout smartRefreshLayout;
    private TextView tv_no_data;
    /**
     * Renders timingEntityList directly, so that list is only cleared and appended in place.
     */
    private TimingListAdapter timingListAdapter;
    /**
     * One-based page shared by the first load, refresh, load-more and the chapter search.
     */
    private int currPage = 1;
    /**
     * Server-reported total; load-more ends once timingEntityList reaches this size.
     */
    private int totalList = 0;
    private int pagesize = 10;
    private List<ChapterBean> timingEntityList;
    /**
     * Filled in initData rather than onAttach. It stays empty when the host has no book entity.
     */
    private String bid = "";
    /**
     * List type sent with every getDraftlist request.
     */
    private String type = "timer";
    private View layout_no_work;
    private BookEntity bookEntity;
    /**
     * Target id from the host activity, compared with ChapterBean.getId() while pages arrive.
     */
    private String mSmoothid;
    private boolean mSmooth = false;
    private GeneralConfirmDialog deleteDialog;
    /**
     * Created on first use and reused afterwards.
     */
    private TimingDialog timingDialog;
    /**
     * Index to scroll to when the search ends; it keeps its last value if no match is found.
     */
    int position = 0;
    private Disposable mRefreshDisposable;

    @Override
    protected PublishPresenter initPresenter() {
        return new PublishPresenter();
    }

    /**
     * The host must be a WorksDetailActivity, or the cast throws ClassCastException.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        WorksDetailActivity activity = (WorksDetailActivity) context;
        bookEntity = activity.getBookEntity();
        mSmoothid = activity.getid();
        // A non-null id starts the page-by-page search in getListSuccess.
        if (mSmoothid != null) {
            mSmooth = true;
        }
    }

    protected void initView() {
        super.initView();
        tv_total = getView(R.id.tv_total);
        ll_order = getView(R.id.ll_order);
        iv_order = getView(R.id.iv_order);
        tv_order = getView(R.id.tv_order);
        rl_no_data = getView(R.id.rl_no_data);
        rl_content = getView(R.id.rl_content);
        recyclerView = getView(R.id.recyclerView);
        smartRefreshLayout = getView(R.id.refreshLayout);
        layout_no_work = getView(R.id.layout_no_work);

        // The existing list is kept when the view is rebuilt, so loaded chapters survive.
        if (timingEntityList == null)
            timingEntityList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        timingListAdapter = new TimingListAdapter(timingEntityList);
        recyclerView.setAdapter(timingListAdapter);
        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner shows at once because initData sends the first request; getListSuccess or
        // getListFail turns it off.
        smartRefreshLayout.setRefreshing(true);
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (bookEntity != null)
            bid = bookEntity.getBid();
        // Label and icon are set here to match the initial "ASC" order before the first request.
        iv_order.setImageResource(R.drawable.ic_sort_order);
        tv_order.setText("定时倒序");
        mPresenter.getDraftlist(bid, mOrder, type, currPage, pagesize);
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Example: with totalList 12 and pagesize 10, page 2 brings the size to 12. The next
            // scroll to the end closes load-more after one second instead of requesting page 3.
            if (timingEntityList.size() == totalList) {
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timingListAdapter.loadMoreEnd();
                    }
                }, 1000);
            } else {
                // The page is advanced first; getListFail steps it back if the request fails.
                currPage++;
                mPresenter.getDraftlist(bid, mOrder, type, currPage, pagesize);
            }
        }
    };

    @Override
    protected void setListener() {
        super.setListener();
        timingListAdapter.setOnItemClickListener(timingItemClick);
        timingListAdapter.setLoadMoreView(new CommonLoadMoreView());
        timingListAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        ll_order.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOrder == "DESC") {
                    mOrder = "ASC";
                    iv_order.setImageResource(R.drawable.ic_sort_order);
                    tv_order.setText("定时倒序");
                } else {
                    mOrder = "DESC";
                    iv_order.setImageResource(R.drawable.ic_sort_reverse);
                    tv_order.setText("定时正序");
                }
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        // Every refreshTimingList posted on RxBus reloads page 1; the subscription is disposed in
        // onDestroyView.
        mRefreshDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshTimingList.class).subscribe(new Consumer<EpubEvent.refreshTimingList>() {
            @Override
            public void accept(EpubEvent.refreshTimingList refreshTimingList) throws Exception {
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
    }


    /**
     * Resetting to page 1 makes getListSuccess clear the list before adding. Attaching the
     * listener again re-enables load-more after an earlier loadMoreEnd.
     */
    private void getData() {
        currPage = 1;
        mPresenter.getDraftlist(bid, mOrder, type, currPage, pagesize);
        timingListAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    /**
     * 定时发布列表回调
     *
     * @param response
     */
    @Override
    public void getListSuccess(Response<ArrayListBean<ChapterBean>> response) {
        layout_no_work.setVisibility(View.GONE);
        smartRefreshLayout.setRefreshing(false);
        // Status 1 is success, 0 shows the server message with the empty state, -3 and -4 take the
        // expired-login path, and any other status closes load-more.
        if (response.getStatus() == 1) {
            if (response.getResult() != null && response.getResult() != null && response.getResult().getTotal() > 0) {
                totalList = response.getResult().getTotal();
                // Only page 1 replaces the list; later pages are appended.
                if (currPage == 1)
                    timingEntityList.clear();
                timingEntityList.addAll(response.getResult().getChpts());
                tv_total.setText("共" + totalList + "章");
                timingListAdapter.notifyDataSetChanged();
                rl_no_data.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                // Example: totalList 15, target on page 2. Page 1 gives 10 items, which is less
                // than 15 and has no match, so page 2 is requested. On page 2 the match is found
                // at list index 13, mSmooth clears, and the else branch scrolls to 13.
                if (mSmooth) {
                    for (int i = 0; i < response.getResult().getChpts().size(); i++) {
                        if (response.getResult().getChpts().get(i).getId().equals(mSmoothid)) {
                            mSmooth = false;
                            // The index is within the whole accumulated list and depends on
                            // ChapterBean equality.
                            position = timingEntityList.indexOf(response.getResult().getChpts().get(i));
                            timingListAdapter.loadMoreComplete();
                            break;
                        }
                    }
                    if (mSmooth && timingEntityList.size() < totalList) {//全部加载完仍未找到则停止
                        currPage++;
                        mPresenter.getDraftlist(bid, mOrder, type, currPage, pagesize);
                    } else {
                        // Also reached when the last page ends without a match; the scroll then
                        // uses the unchanged position.
                        mSmooth = false;
                        timingListAdapter.loadMoreComplete();
                        AppUtils.runOnUI(() -> recyclerView.smoothScrollToPosition(position));
                    }
                } else {
                    timingListAdapter.loadMoreComplete();
                }
            } else {
                timingEntityList.clear();
                timingListAdapter.notifyDataSetChanged();
                tv_total.setText("共0章");
                rl_no_data.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            }
        } else if (response.getStatus() == 0) {
            MyToast.showShortToast(mContext, response.getMessage());
            rl_no_data.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);

        } else if (response.getStatus() == -3 || response.getStatus() == -4) {
            MyToast.showShortToast(getContext(), response.getMessage());
            Tools.logInExpired(getContext());
        } else {
            timingListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getPublishListSuccess(Response<ArrayListBean<PublishBean>> response) {
    }

    @Override
    public void timingResponse(Response<Object> response) {
        if (response == null) {//请求失败
            return;
        }
        // The server message is shown for every non-null response, whether or not it succeeded.
        MyToast.showShortToast(mContext, response.getMessage());
        // Only a successful reschedule reloads the list from page 1.
        if (response.getStatus() == 1) {
            smartRefreshLayout.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void cancelTimeResponse(Response response) {
        if (response == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext, response.getMessage());
        if (response.getStatus() == 1) {
            smartRefreshLayout.setRefreshing(true);
            getData();
            // Posts refreshDraftList so any subscriber to that event can reload now that the
            // chapter is no longer scheduled.
            RxBus.getInstance().post(new EpubEvent.refreshDraftList());
        }
    }

    @Override
    public void getListFail() {
        smartRefreshLayout.setRefreshing(false);
        // The no-network view appears only without connectivity; other failures just stop the
        // spinner.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            layout_no_work.setVisibility(View.VISIBLE);
        }
        // A failed page 1 has nothing to roll back, so earlier contents stay.
        if (currPage > 1) {//加载更多失败：退回页码，点击重试
            currPage--;
            timingListAdapter.loadMoreFail();
        }
    }

    @Override
    public void publishResponse(Response<String> response) {
    }

    @Override
    public void deleteResponse(Response response) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chapter_list;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops RxBus events from calling getData after the view is destroyed.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    private TimingListAdapter.onItemClickListener timingItemClick = new TimingListAdapter.onItemClickListener() {
        @Override
        public void onItemClick(View view, ChapterBean chapterBean) {
            // The action depends on which view in the row was clicked; any other id does nothing.
            switch (view.getId()) {
                case R.id.ll_item:
                    // Tapping the row shows the notice first and then opens the read-only content
                    // dialog, so the chapter can be viewed but not edited.
                    MyToast.showShortToast(mContext, "已定时的章节禁止编辑，如需编辑请先取消定时发布");
                    new ViewChapterContentDialog(mContext, bookEntity.getBid(), chapterBean).show();
                    break;
                case R.id.ll_time:
                    showTimingDialog(chapterBean);
                    break;
                case R.id.ll_cancel:
                    // The result arrives in cancelTimeResponse.
                    mPresenter.cancelTime(bid, chapterBean.getId());
                    break;
            }
        }
    };


    /**
     * The dialog is built once. setViewClickListener replaces the earlier listener on each call,
     * so the callback uses the chapter clicked this time. The chosen time string goes unchanged to
     * timingRelease, and the result arrives in timingResponse.
     */
    private void showTimingDialog(ChapterBean chapterBean) {
        if (timingDialog == null)
            timingDialog = new TimingDialog(mContext);
        timingDialog.show();
        timingDialog.setViewClickListener(new TimingDialog.ViewClickListener() {
            @Override
            public void clickListener(String time) {
                mPresenter.timingRelease(bid, chapterBean.getId(), time);
                timingDialog.dismiss();
            }
        });
    }


}

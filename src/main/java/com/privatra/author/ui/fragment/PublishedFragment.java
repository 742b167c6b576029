/*
 * Shows a paged list of a book's published chapters inside WorksDetailActivity. PublishPresenter
 * fetches each page and hands it back to getPublishListSuccess or getListFail. Pages of pagesize
 * entries are appended to mPublishEntityList, which the adapter renders directly, while currPage
 * and totalList decide whether load-more asks for another page. A pull-to-refresh, the sort toggle
 * or a refreshPublishList event on RxBus restarts from page 1 through getData. When the host
 * activity supplies a chapter id, pages are fetched one after another until that chapter appears,
 * and then the list scrolls to it.
 */
package com.privatra.author.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.privatra.author.dialog.ViewChapterContentDialog;
import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.adapter.PublishListAdapter;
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

/**
 * 已发布
 */
public class PublishedFragment extends BaseLazyFragment<PublishPresenter> implements PublishView.View {

    private RecyclerView recyclerView;
    private TextView tv_total;
    private LinearLayout ll_order;
    private ImageView iv_order;
    private TextView tv_order;
    /**
     * Sort direction sent with every request. The sort control switches it between "DESC" and
     * "ASC", and each switch reloads from page 1.
     */
    private String mOrder = "DESC";
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_content;
    private MySwipeRefreshLayout smartRefreshLayout;
    /**
     * Book id for every list request. It stays empty when the host activity has no book entity.
     */
    private String mBid = "";
    private PublishListAdapter publishListAdapter;
    /**
     * One-based page number shared by the first load, refresh, load-more and the chapter search.
     */
    private int currPage = 1;
    /**
     * Total chapter count reported by the server. Load-more stops asking for pages once the list
     * size reaches it.
     */
    private int totalList = 0;
    private int pagesize = 10;
    /**
     * The adapter renders this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<PublishBean> mPublishEntityList;
    private View layout_no_work;
    private BookEntity bookEntity;
    /**
     * True while the list is still looking for mSmoothCid. It is cleared once the chapter is found
     * or every page has been loaded.
     */
    private boolean mSmooth = false;
    private String mSmoothCid;
    /**
     * Index in the whole accumulated list to scroll to when the search ends. It keeps its last
     * value if the chapter is never found.
     */
    int position = 0;
    private Disposable mRefreshDisposable;

    @Override
    protected PublishPresenter initPresenter() {
        return new PublishPresenter();
    }

    /**
     * The host must be a WorksDetailActivity, or the cast throws ClassCastException. Book and
     * target chapter are read here so they are ready before initData sends the first request.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        WorksDetailActivity activity = (WorksDetailActivity) context;
        bookEntity = activity.getBookEntity();
        if (bookEntity != null)
            mBid = bookEntity.getBid();
        mSmoothCid = activity.getCid();
        // Any non-null chapter id starts the page-by-page search, even one that never appears in
        // the list.
        if (mSmoothCid != null) {
            mSmooth = true;
        }
    }

    protected void initView() {
        super.initView();
        recyclerView = getView(R.id.recyclerView);
        tv_total = getView(R.id.tv_total);
        ll_order = getView(R.id.ll_order);
        iv_order = getView(R.id.iv_order);
        tv_order = getView(R.id.tv_order);
        rl_no_data = getView(R.id.rl_no_data);
        rl_content = getView(R.id.rl_content);
        smartRefreshLayout = getView(R.id.refreshLayout);
        layout_no_work = getView(R.id.layout_no_work);

        // The existing list is kept when the view is rebuilt, so chapters already loaded are not
        // lost.
        if (mPublishEntityList == null) {
            mPublishEntityList = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        publishListAdapter = new PublishListAdapter(mPublishEntityList);
        recyclerView.setAdapter(publishListAdapter);
        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner shows at once because initData sends the first request;
        // getPublishListSuccess or getListFail turns it off.
        smartRefreshLayout.setRefreshing(true);
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Label and icon are set for the initial "DESC" order; the sort click swaps all three
        // together.
        tv_order.setText("发布正序");
        iv_order.setImageResource(R.drawable.ic_sort_reverse);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getPublishlist(mBid, mOrder, currPage, pagesize);
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Example: with totalList 25 and pagesize 10, pages 1 to 3 fill 25 items. The next
            // scroll to the end then closes load-more after one second instead of requesting page
            // 4.
            if (mPublishEntityList.size() == totalList) {
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishListAdapter.loadMoreEnd();
                    }
                }, 1000);
            } else {
                // The page is advanced before the request, so a failed request has to step it back
                // in getListFail.
                currPage++;
                mPresenter.getPublishlist(mBid, mOrder, currPage, pagesize);
            }
        }
    };

    @Override
    protected void setListener() {
        super.setListener();
        publishListAdapter.setOnItemClickListener(onItemClickListener);
        publishListAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Passing recyclerView lets the adapter fire load-more when the user scrolls to the end.
        publishListAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        ll_order.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOrder == "DESC") {
                    mOrder = "ASC";
                    iv_order.setImageResource(R.drawable.ic_sort_order);
                    tv_order.setText("发布倒序");
                } else {
                    mOrder = "DESC";
                    iv_order.setImageResource(R.drawable.ic_sort_reverse);
                    tv_order.setText("发布正序");
                }
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        // Every refreshPublishList posted on RxBus reloads page 1; onDestroyView disposes this
        // subscription.
        mRefreshDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshPublishList.class).subscribe(new Consumer<EpubEvent.refreshPublishList>() {
            @Override
            public void accept(EpubEvent.refreshPublishList refreshPublishList) throws Exception {
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
    }

    /**
     * Resetting to page 1 makes getPublishListSuccess clear the list before adding. Attaching the
     * listener again re-enables load-more after an earlier loadMoreEnd.
     */
    private void getData() {
        currPage = 1;
        mPresenter.getPublishlist(mBid, mOrder, currPage, pagesize);
        publishListAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    /**
     * 已发布列表回调
     *
     * @param response
     */
    @Override
    public void getPublishListSuccess(Response<ArrayListBean<PublishBean>> response) {
        layout_no_work.setVisibility(View.GONE);
        smartRefreshLayout.setRefreshing(false);
        // Status 1 is success, -3 and -4 take the expired-login path, and any other status only
        // closes load-more.
        if (response.getStatus() == 1) {
            if (response.getResult() != null && response.getResult() != null && response.getResult().getTotal() > 0) {
                rl_no_data.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                totalList = response.getResult().getTotal();
                // Only page 1 replaces the list; later pages are appended.
                if (currPage == 1)
                    mPublishEntityList.clear();
                mPublishEntityList.addAll(response.getResult().getChapters());
                tv_total.setText("共" + totalList + "章");
                publishListAdapter.notifyDataSetChanged();
                // Example: totalList 25, target on page 3. Page 1 gives 10 items, which is less
                // than 25 and has no match, so page 2 is requested. Page 2 brings the list to 20,
                // still less than 25, so page 3 is requested. The match is found at list index 22,
                // mSmooth clears, and the else branch scrolls to 22.
                if (mSmooth) {
                    for (int i = 0; i < response.getResult().getChapters().size(); i++) {
                        if (response.getResult().getChapters().get(i).getChapterid().equals(mSmoothCid)) {
                            mSmooth = false;
                            // indexOf gives the position in the whole accumulated list rather than
                            // within this page. It depends on PublishBean equality.
                            position = mPublishEntityList.indexOf(response.getResult().getChapters().get(i));
                            publishListAdapter.loadMoreComplete();
                            break;
                        }
                    }
                    if (mSmooth && mPublishEntityList.size() < totalList) {//全部加载完仍未找到则停止
                        currPage++;
                        mPresenter.getPublishlist(mBid, mOrder, currPage, pagesize);
                    } else {
                        // Reached either after a match or when the last page ends without one. In
                        // the second case the scroll goes to the unchanged position.
                        mSmooth = false;
                        publishListAdapter.loadMoreComplete();
                        AppUtils.runOnUI(() -> recyclerView.smoothScrollToPosition(position));
                    }
                } else {
                    // Outside a search each page just finishes the load-more spinner.
                    publishListAdapter.loadMoreComplete();
                }
            } else {
                mPublishEntityList.clear();
                publishListAdapter.notifyDataSetChanged();
                tv_total.setText("共0章");
                rl_no_data.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            }
        } else if (response.getStatus() == -3 || response.getStatus() == -4) {
            MyToast.showShortToast(getContext(), response.getMessage());
            // Login-expiry handling is left to Tools.logInExpired after the server message is
            // shown.
            Tools.logInExpired(getContext());
        } else {
            publishListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getListSuccess(Response<ArrayListBean<ChapterBean>> response) {

    }


    @Override
    public void getListFail() {
        smartRefreshLayout.setRefreshing(false);
        // The no-network view appears only when there is no connectivity; other failures just stop
        // the spinner.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            layout_no_work.setVisibility(View.VISIBLE);
        }
        // A failed page 1 has nothing to roll back, so the list keeps whatever it showed before.
        if (currPage > 1) {//加载更多失败：退回页码，点击重试
            currPage--;
            publishListAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteResponse(Response response) {
    }

    @Override
    public void publishResponse(Response<String> response) {
    }

    @Override
    public void timingResponse(Response<Object> response) {
    }

    @Override
    public void cancelTimeResponse(Response response) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chapter_list;
    }

    @Override
    public void onDestroyView() {
        // Ending the RxBus subscription stops events that arrive after the view is gone from
        // calling getData on released views.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    private PublishListAdapter.onItemClickListener onItemClickListener = new PublishListAdapter.onItemClickListener() {
        @Override
        public void onItemClick(View v, PublishBean item) {
            // Audit status -1 opens the editor with the chapter, the book id and the can_add_draft
            // flag. Any other status opens a read-only content dialog.
            if (item.getAudit_status() == -1) {
                Intent intent = new Intent(mContext, EditChapterContentActivity.class);
                intent.putExtra("PublishBean", item);
                intent.putExtra("bid", bookEntity.getBid());
                intent.putExtra("can_add_draft", bookEntity.getCan_add_draft());
                mContext.startActivity(intent);
            } else {
                new ViewChapterContentDialog(mContext, bookEntity.getBid(), item).show();
            }
        }
    };


}

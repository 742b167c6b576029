/*
 * Shows the author's works as a paged list with pull-to-refresh and load-more, and opens other
 * screens for actions on each book. initView requests page 1 and binds the adapter to workList.
 * The presenter answers through getWorksListResponse or getWorksListFail, which reset or extend
 * workList depending on currPage. Refresh, load-more, the RxBus refresh event and the
 * scroll-to-book search all share currPage, and each sets or advances it before calling
 * getWorksList. setSmooth starts a search that keeps requesting pages until a given bid appears,
 * then scrolls to it.
 */
package com.privatra.author.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.R;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.dialog.HomeWorkDialog;
import com.privatra.author.dialog.SignStatusDialog;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.Works;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.NewWorksActivity;
import com.privatra.author.ui.activity.SignApplicationActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.adapter.WorkListAdatpter;
import com.privatra.author.ui.presenter.WorksPresenter;
import com.privatra.author.ui.view.WorksView;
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

public class WorksFragment extends BaseLazyFragment<WorksPresenter> implements WorksView.View{

    private List<BookEntity> workList;
    private RecyclerView recyclerView;
    private TextView tv_title;
    private RelativeLayout title,rl_new_work;
    private ImageView btn_addWorks,iv_loading;
    private LinearLayout ll_no_work;
    private WorkListAdatpter workListAdatpter;
    /**
     * One-based number of the most recently requested page. getWorksListResponse treats 1 as a
     * fresh load and clears the list, so it must be set before each request.
     */
    private int currPage = 1;
    /**
     * Page count from the last successful response, 0 until one arrives; the load-more listener
     * compares currPage against it.
     */
    private int totalPage = 0;
    private int pagesize = 10;

    private MySwipeRefreshLayout smartRefreshLayout;
    private View layout_no_work;
    private SignStatusDialog signStatusDialog;
    private BookEntity clickBook;
    private HomeWorkDialog homeWorkDialog;
    /**
     * Target bid and flag for a pending scroll search; while mSmooth is true, each new page is
     * searched for this bid.
     */
    private String mSmoothBid;
    private boolean mSmooth = false;
    /**
     * Index in workList found by smoothToPosition, read later inside the posted scroll runnable.
     */
    private int position = 0;
    /**
     * Subscription to refresh events, kept so onDestroyView can dispose it.
     */
    private Disposable mRefreshDisposable;

    @Override
    protected WorksPresenter initPresenter() {
        return new WorksPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.title));
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_title = (TextView) getView(R.id.tv_title);
        title = (RelativeLayout) getView(R.id.title);
        btn_addWorks = (ImageView) getView(R.id.iv_right_op);
        iv_loading = (ImageView) getView(R.id.iv_loading);
        rl_new_work = (RelativeLayout) getView(R.id.rl_new_work);
        ll_no_work = (LinearLayout) getView(R.id.ll_no_work);
        smartRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refreshLayout);
        layout_no_work = getView(R.id.layout_no_work);

        tv_title.setText(getString(R.string.my_work_text));
        title.setBackgroundColor(getResources().getColor(R.color.bg_color2));
        btn_addWorks.setVisibility(View.VISIBLE);
        btn_addWorks.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_nav_btn_add));
        // First request, for page 1 with pagesize 10; the spinner turned on in setListener stays
        // until a response or failure arrives.
        mPresenter.getWorksList(currPage,pagesize);
        workList = new ArrayList<>();


        recyclerView = (RecyclerView) getView(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        // The adapter is built on workList; the response handlers change workList and then notify
        // the adapter.
        workListAdatpter = new WorkListAdatpter(workList);
        recyclerView.setAdapter(workListAdatpter);

    }

    @Override
    protected void setListener() {
        super.setListener();

        // tapping the title bar scrolls back to the top
        title.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));


        getView(R.id.rl_right_op).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                mContext.startActivity(new Intent(mContext,NewWorksActivity.class));
            }
        });
        rl_new_work.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                mContext.startActivity(new Intent(mContext, NewWorksActivity.class));
            }
        });


        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Starts the spinner right away because initView has already sent the page 1 request.
        smartRefreshLayout.setRefreshing(true);
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getWorksListResponse clear workList before adding the
                // fresh page.
                currPage = 1;
                mPresenter.getWorksList(currPage,pagesize);
                workListAdatpter.setOnLoadMoreListener(requestLoadMoreListener,recyclerView);
            }
        });

        workListAdatpter.setLoadMoreView(new CommonLoadMoreView());

        workListAdatpter.setOnLoadMoreListener(requestLoadMoreListener,recyclerView);

        workListAdatpter.setOnItemClickListener(new WorkListAdatpter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, BookEntity bookEntity) {
                // Kept so signBookResponse can find this book again by bid.
                clickBook = bookEntity;
                switch (v.getId()) {
                    case R.id.ll_sign:

                        // Status -1, 1 or 2 opens the status dialog with a reapply button, and
                        // only 2 sends reapply=true. Status 0 shows the refusal memo. Any other
                        // value does nothing.
                        int qystatus = bookEntity.getHetong().getQystatus();
                        if (qystatus == -1 || qystatus == 1 || qystatus == 2) {
                            signStatusDialog = new SignStatusDialog(mContext, "-1");
                            signStatusDialog.show();
                            signStatusDialog.setViewClickListener(view -> {
                                if (view.getId() == R.id.tv_reapply) {
                                    Intent intent = new Intent(mContext, SignApplicationActivity.class);
                                    intent.putExtra("BookEntity", bookEntity);
                                    intent.putExtra("reapply", qystatus == 2);
                                    mContext.startActivity(intent);
                                    signStatusDialog.dismiss();
                                }
                            });
                        } else if (qystatus == 0) {
                            // contract was refused: show the refusal memo
                            signStatusDialog = new SignStatusDialog(mContext, "0");
                            signStatusDialog.show();
                            signStatusDialog.setContext(bookEntity.getHetong().getRefuse_memo());
                        }

                        break;


                    case R.id.rl_state:

                        // Only publish status "3" has a dialog, showing the reject reason; other
                        // states ignore the tap.
                        if ("3".equals(bookEntity.getPublishstatus())) {
                            signStatusDialog = new SignStatusDialog(mContext, "3");
                            signStatusDialog.show();
                            signStatusDialog.setContext(bookEntity.getReject_reason());
                        }

                        break;

                    case R.id.iv_book_more:
                        showHomeDialog(bookEntity);
                        break;


                    case R.id.tv_upload_chapter:
                        // Opens the chapter editor for this book's bid and passes whether a draft
                        // may be added.
                        Intent intent = new Intent(mContext, EditChapterContentActivity.class);
                        intent.putExtra("bid", bookEntity.getBid());
                        intent.putExtra("can_add_draft", bookEntity.getCan_add_draft());
                        mContext.startActivity(intent);
                        break;

                }

            }

        });

        // reload the first page when another screen asks for a refresh
        mRefreshDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshWorkList.class)
                .subscribe(new Consumer<EpubEvent.refreshWorkList>() {
                    @Override
                    public void accept(EpubEvent.refreshWorkList refreshWorkList) throws Exception {
                        // The event resets to page 1, so the response replaces the whole list; the
                        // spinner is not shown for this reload.
                        currPage = 1;
                        mPresenter.getWorksList(currPage, pagesize);

                    }
                });


    }

    /**
     * The dialog is created once and reused, but its click listener is replaced on every call so
     * each action acts on the book just tapped.
     */
    private void showHomeDialog(BookEntity bookEntity) {
        if (homeWorkDialog == null) {
            homeWorkDialog = new HomeWorkDialog(mContext);
        }
        homeWorkDialog.show();
        homeWorkDialog.setViewClickListener(new HomeWorkDialog.ViewClickListener() {
            @Override
            public void clickListener(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit_work: {
                        Intent intent = new Intent(mContext, NewWorksActivity.class);
                        intent.putExtra("BookEntity", bookEntity);
                        mContext.startActivity(intent);

                    }
                    break;

                    case R.id.tv_draft_list: {
                        Intent intent = new Intent(mContext, WorksDetailActivity.class);
                        intent.putExtra("BookEntity", bookEntity);
                        // The "position" extra is 0, 1 or 2 for the draft, published and schedule
                        // entries, all opening WorksDetailActivity.
                        intent.putExtra("position", 0);
                        mContext.startActivity(intent);

                    }
                    break;


                    case R.id.tv_publish_list: {
                        Intent intent = new Intent(mContext, WorksDetailActivity.class);
                        intent.putExtra("BookEntity", bookEntity);
                        intent.putExtra("position", 1);
                        mContext.startActivity(intent);

                    }
                    break;

                    case R.id.tv_schedule_list: {
                        Intent intent = new Intent(mContext, WorksDetailActivity.class);
                        intent.putExtra("BookEntity", bookEntity);
                        intent.putExtra("position", 2);
                        mContext.startActivity(intent);
                    }
                    break;

                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void getWorksListResponse(Response<Works> response) {
        layout_no_work.setVisibility(View.GONE);
        smartRefreshLayout.setRefreshing(false);
        if (response.getStatus() == 1) {
            // An empty result clears the list and shows the empty view only on page 1. On a later
            // page, such as an empty page 4 after three full pages, it just ends load-more and
            // keeps the items already shown.
            if(response.getResult().getTotalpage() == 0 || response.getResult().getBooks().size() == 0){
                if (currPage == 1) {
                    // no works (any more): drop the old list
                    workList.clear();
                    workListAdatpter.notifyDataSetChanged();
                    ll_no_work.setVisibility(View.VISIBLE);
                }
                workListAdatpter.loadMoreEnd();
                return;
            }
            iv_loading.setVisibility(View.GONE);
            ll_no_work.setVisibility(View.GONE);
            if(currPage == 1){
                workList.clear();
                workListAdatpter.addData(workList);
            }
            totalPage = response.getResult().getTotalpage();
            workList.addAll(response.getResult().getBooks());
            workListAdatpter.notifyDataSetChanged();
            // The second check is separate because smoothToPosition may set mSmooth to false when
            // it finds the book. A search that ends in this page therefore still completes
            // load-more, while one still running skips it and has already requested the next page.
            if (mSmooth) {
                smoothToPosition(response.getResult().getBooks());

            }
            if (!mSmooth) {
                workListAdatpter.loadMoreComplete();
            }


        } else if (response.getStatus() == -3 || response.getStatus() == -4) {
            // login expired
            MyToast.showShortToast(getContext(), response.getMessage());
            Tools.logInExpired(getContext());
        } else {
            workListAdatpter.loadMoreEnd();
        }
    }

    // scrolls to the book mSmoothBid, loading further pages until it is found
    private void smoothToPosition(List<BookEntity> dataList) {
        position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBid().equals(mSmoothBid)) {
                position = workList.indexOf(dataList.get(i));
                mSmooth = false;
                break;
            }
        }
        if (mSmooth) {
            currPage++;
            mPresenter.getWorksList(currPage, pagesize);
        } else {
            AppUtils.runOnUI(() -> {
                recyclerView.smoothScrollToPosition(position);
            });
        }
    }

    /**
     * Searches the books already loaded first; if the bid is not there, paging continues from
     * currPage + 1.
     */
    public void setSmooth(String bid) {
        this.mSmoothBid = bid;
        this.mSmooth = true;
        smoothToPosition(workList);
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // With totalPage 3, currPage 3 ends load-more after a 1000 ms delay, while currPage 2
            // advances to 3 and requests it.
            if (currPage == totalPage) {
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        workListAdatpter.loadMoreEnd();
                    }
                }, 1000);
            } else {
                currPage++;
                mPresenter.getWorksList(currPage, pagesize);
            }

        }
    };



    @Override
    public void getWorksListFail() {
        smartRefreshLayout.setRefreshing(false);
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            layout_no_work.setVisibility(View.VISIBLE);
        }
        // Moving currPage back means the next load-more asks for the same page again. For example,
        // a failed page 3 returns currPage to 2, and the next request goes back to 3.
        if (currPage > 1) {
            // the page was not loaded: ask for it again on retry
            currPage--;
            workListAdatpter.loadMoreFail();
        }

    }

    @Override
    public void signBookResponse(Response response) {
        if (response != null) {
            if (response.getStatus() == 1) {
                // clickBook is null until a row is tapped, and then only the toast is shown.
                if (clickBook != null) {
                    // mark the clicked book as having a pending sign request
                    for (int i = 0; i < workList.size(); i++) {
                        if (workList.get(i).getBid().equals(clickBook.getBid())) {
                            workList.get(i).getHetong().setQystatus(1);
                            workListAdatpter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                MyToast.showShortToast(mContext, "\u5df2\u63d0\u4ea4\u7b7e\u7ea6\u7533\u8bf7\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");

            } else {
                MyToast.showShortToast(mContext, response.getMessage());
            }
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops refresh events from sending requests after the view is gone; it
        // runs before the superclass teardown.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }


}

/*
 * Shows one book's draft chapters as a paged, pull-to-refresh list where the author can open,
 * schedule, publish or batch-delete drafts. The book id comes from the host activity in onAttach,
 * and initView sends the first page request through PublishPresenter. The presenter's callbacks
 * (getListSuccess, getListFail and the action responses) update the shared draftsEntityList,
 * currPage and totalList that the adapter shows. A long press starts an edit mode that tracks
 * selected drafts in mSelectList and in each bean's select flag, and reports the count to an
 * ObserverSelect. RxBus links this list to other screens: a refreshDraftList event reloads page
 * one, and each successful action posts events for other listeners.
 */
package com.privatra.author.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.adapter.DraftsListAdapter;
import com.privatra.author.ui.presenter.PublishPresenter;
import com.privatra.author.ui.view.PublishView;
import com.privatra.author.ui.widget.CommonLoadMoreView;
import com.privatra.author.ui.widget.MySwipeRefreshLayout;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DraftsFragment extends BaseLazyFragment<PublishPresenter> implements PublishView.View{
    private TimingDialog timingDialog;

    /**
     * Told the current number of selected drafts whenever the selection changes in edit mode.
     */
    public interface ObserverSelect {
        void onSelectChanged(int length);
    }

    /**
     * Sort order sent with every list request; the ll_order handler switches it between "DESC" and
     * "ASC".
     */
    private String mOrder = "DESC";
    private String mBid = "";
    /**
     * 1-based number of the last requested page. getData resets it to 1, load-more raises it, and
     * getListFail rolls it back when a later page fails.
     */
    private int currPage = 1;
    /**
     * Total draft count reported by the server. Load-more compares it with the loaded list size to
     * decide when paging is done, and a successful delete lowers it locally.
     */
    private int totalList = 0;
    private int pagesize = 10;
    private String type = "draft";
    private TextView tv_total;
    /**
     * The adapter holds this same list object, so the code changes it in place and notifies the
     * adapter instead of replacing it.
     */
    private List<ChapterBean> draftsEntityList;
    private DraftsListAdapter draftsListAdapter;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_content;
    private View layout_no_work;
    private RecyclerView recyclerView;
    private MySwipeRefreshLayout smartRefreshLayout;
    private RelativeLayout rl_top,rl_bottom;
    private RelativeLayout rl_delete;
    private CheckBox iv_check;
    private ImageView iv_order;
    private TextView tv_order;
    private LinearLayout ll_order;
    private View view_split;
    /**
     * True while multi-select is active. Row taps, timing, publish and reordering are ignored
     * while it is set.
     */
    private boolean mEditModel;
    /**
     * Falls back to a no-op observer, so callers can notify without a null check.
     */
    public ObserverSelect getObserverSelect() {
        if (mObserverSelect == null) {
            return default_observerSelect;
        }
        return mObserverSelect;
    }

    public void setObserverSelect(ObserverSelect observerSelect) {
        this.mObserverSelect = observerSelect;
    }

    private ObserverSelect mObserverSelect;
    private ObserverSelect default_observerSelect = new ObserverSelect() {
        @Override
        public void onSelectChanged(int length) {

        }
    };
    private BookEntity bookEntity;
    /**
     * Drafts ticked in edit mode. enterEditModel creates it the first time edit mode starts, and
     * it is reused after that.
     */
    private Set<ChapterBean> mSelectList;
    private GeneralConfirmDialog mPublishDialog;
    private GeneralConfirmDialog mDeleteDialog;
    /**
     * Subscription to refreshDraftList events. It is made in setListener and disposed in
     * onDestroyView.
     */
    private Disposable mRefreshDisposable;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WorksDetailActivity; with any other context this cast throws
        // ClassCastException.
        bookEntity = ((WorksDetailActivity)context).getBookEntity();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chapter_list;
    }

    @Override
    protected PublishPresenter initPresenter() {
        return new PublishPresenter();
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The adapter calls this when the list is scrolled to its end. Example: with totalList
            // 25 and a page size of 10, pages 1 to 3 load 25 items, the sizes match, and
            // loadMoreEnd runs after a 1000 ms delay. Otherwise the next page is requested, and
            // getListSuccess appends it.
            if (draftsEntityList.size()==totalList){//数据全部加载完毕
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        draftsListAdapter.loadMoreEnd();//将不会再次触发loadMore事件
                    }
                },1000);
            }else {
                currPage ++;
                mPresenter.getDraftlist(mBid,mOrder,type,currPage,pagesize);
            }
        }
    };

    private DraftsListAdapter.onItemClickListener DraftsItemClick = new DraftsListAdapter.onItemClickListener() {
        @Override
        public void onItemClick(View view, final ChapterBean chapterBean) {
            // Each branch acts only outside edit mode, so taps made while selecting do not open,
            // schedule or publish a draft.
            switch (view.getId()){
                case R.id.ll_item:
                    if (!mEditModel){
                        Intent intent = new Intent(mContext, EditChapterContentActivity.class);
                        // The editor receives the chapter, the book id and the book's add-draft
                        // flag.
                        intent.putExtra("ChapterEntity",chapterBean);
                        intent.putExtra("bid",bookEntity.getBid());
                        intent.putExtra("can_add_draft", bookEntity.getCan_add_draft());
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.iv_timing:
                    if (!mEditModel){
                        // One dialog is reused across taps. Its listener is replaced on every
                        // show, so confirming schedules the chapter tapped last.
                        if (timingDialog == null){
                            timingDialog = new TimingDialog(mContext);
                        }
                        timingDialog.show();
                        timingDialog.setViewClickListener(new TimingDialog.ViewClickListener() {
                            @Override
                            public void clickListener(String time) {
                                // The server result arrives in timingResponse.
                                mPresenter.timingRelease(mBid,chapterBean.getId(),time);
                                timingDialog.dismiss();
                            }
                        });
                    }

                    break;
                case R.id.iv_send:
                    if (!mEditModel){
                        // Reused the same way as the timing dialog; the listener set on each show
                        // captures the chapter tapped this time.
                        if (mPublishDialog == null){
                            mPublishDialog = new GeneralConfirmDialog(mContext);
                        }
                        mPublishDialog.show();
                        mPublishDialog.setTitle("您确定要立即发布吗？");
                        mPublishDialog.setIoListener(new IOListener() {
                            @Override
                            public void clickListener(Object object) {
                                // The server result arrives in publishResponse.
                                mPresenter.publishDraft(chapterBean.getId(),mBid);
                            }
                        });
                    }
                    break;
            }
        }


    };

    private DraftsListAdapter.onItemLongClickListener DraftsLongItemClick = new DraftsListAdapter.onItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, ChapterBean chapterBean) {
            // Any long press starts edit mode; the bus event tells other listeners that edit mode
            // has begun.
            enterEditModel();
            RxBus.getInstance().post(new EpubEvent.refreshEditModel(true));
        }
    };

    private DraftsListAdapter.onCheckListener DraftCheck = new DraftsListAdapter.onCheckListener() {
        @Override
        public void onCheck(boolean isChecked, ChapterBean chapterBean) {
            // Keeps the set in step with the row's checkbox, then checks the select-all box only
            // when every loaded draft is selected, for example 10 of 10 loaded.
            if (isChecked) mSelectList.add(chapterBean);
            else mSelectList.remove(chapterBean);
            getObserverSelect().onSelectChanged(mSelectList.size());
            if (mSelectList.size() == draftsEntityList.size()) {
               iv_check.setChecked(true);
            } else {
                iv_check.setChecked(false);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        tv_total = getView(R.id.tv_total);
        rl_bottom = getView(R.id.rl_bottom);
        rl_delete = getView(R.id.rl_delete);
        iv_check = getView(R.id.iv_check);
        ll_order = getView(R.id.ll_order);
        iv_order = getView(R.id.iv_order);
        tv_order = getView(R.id.tv_order);
        rl_no_data = getView(R.id.rl_no_data);
        rl_content = getView(R.id.rl_content);
        recyclerView = getView(R.id.recyclerView);
        smartRefreshLayout = getView(R.id.refreshLayout);
        layout_no_work = getView(R.id.layout_no_work);
        rl_top = getView(R.id.rl_top);
        view_split = getView(R.id.view_split);
        // Created only when missing, so a recreated view wraps the drafts already held in the new
        // adapter below.
        if (draftsEntityList==null){
            draftsEntityList = new ArrayList<>();
        }
        LinearLayoutManager mManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mManager);
        draftsListAdapter = new DraftsListAdapter(draftsEntityList);
        recyclerView.setAdapter(draftsListAdapter);

        // With no book, mBid keeps its initial value.
        if (bookEntity !=null){
            mBid = bookEntity.getBid();
        }
        // The initial label and icon go with the DESC default; the ll_order handler swaps both
        // together with mOrder.
        tv_order.setText("草稿正序");
        iv_order.setImageResource(R.drawable.ic_sort_reverse);
        // The spinner set just below stays on until getListSuccess or getListFail turns it off.
        mPresenter.getDraftlist(mBid,mOrder,type,currPage,pagesize);//获取草稿列表
        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        smartRefreshLayout.setRefreshing(true);
        // Pull-to-refresh reloads from page 1 through getData.
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

    }


    @Override
    protected void setListener() {
        super.setListener();
        // Registered here because the adapter is only created in initView.
        draftsListAdapter.setOnItemClickListener(DraftsItemClick);
        draftsListAdapter.setOnItemLongClickListener(DraftsLongItemClick);
        draftsListAdapter.setOnCheckListener(DraftCheck);
        draftsListAdapter.setLoadMoreView(new CommonLoadMoreView());
        draftsListAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        iv_check.setOnClickListener(new OnDoubleClickListener2() {
                                                   @Override
                                                   public void onNoDoubleClick(View v) {
                                                       // If every loaded draft is already selected, a tap
                                                       // clears the selection; otherwise it selects all
                                                       // loaded drafts. Example: with 3 of 10 ticked, all
                                                       // 10 become selected. Both the set and each bean's
                                                       // flag change, then the whole list is redrawn.
                                                       boolean select;
                                                       if (mSelectList.size() == draftsEntityList.size()) {
                                                           mSelectList.clear();
                                                           select = false;
                                                       } else {
                                                           mSelectList.clear();
                                                           mSelectList.addAll(draftsEntityList);
                                                           select = true;
                                                       }
                                                       getObserverSelect().onSelectChanged(mSelectList.size());
                                                       iv_check.setChecked(select);
                                                       for (ChapterBean data : draftsEntityList) {
                                                           (data).setSelect(select);
                                                       }
                                                       draftsListAdapter.notifyDataSetChanged();
                                                   }
                                               }
        );
        ll_order.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reordering is blocked in edit mode. Otherwise the tap flips mOrder, the icon and
                // the label, and reloads from page 1.
                if (mEditModel)return;
                if (mOrder == "DESC"){
                    mOrder = "ASC";
                    iv_order.setImageResource(R.drawable.ic_sort_order);
                    tv_order.setText("草稿倒序");
                }else {
                    mOrder = "DESC";
                    iv_order.setImageResource(R.drawable.ic_sort_reverse);
                    tv_order.setText("草稿正序");
                }
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        rl_delete.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty selection does nothing. More than 10 selected drafts shows a toast and
                // sends no request.
                if (mSelectList.size() > 0 ){
                    if (mSelectList.size()>10){
                        MyToast.showShortToast(mContext,"批量删除单次最多10条");
                        return;
                    }
                    // The dialog and its listener are created once. The listener reads mSelectList
                    // when confirmed, so it always deletes the current selection.
                    if (mDeleteDialog == null){
                        mDeleteDialog = new GeneralConfirmDialog(mContext);
                        mDeleteDialog.setIoListener(new IOListener() {
                            @Override
                            public void clickListener(Object object) {
                                // Joins the ids with commas and removes the trailing comma, so ids
                                // 7 and 9 give "7,9" in the set's iteration order.
                                StringBuffer sb = new StringBuffer("");
                                for (ChapterBean entity : mSelectList) {
                                    sb.append(entity.getId());
                                    sb.append(",");
                                }
                                mPresenter.deleteChapter(mBid,sb.toString().substring(0,sb.toString().length()-1));
                            }
                        });
                    }
                    mDeleteDialog.show();
                    // The title is set again on each show, so the count in the title matches the
                    // current selection.
                    mDeleteDialog.setTitle("确定删除选中的这"+ mSelectList.size() +"章草稿吗？");
                    mDeleteDialog.setConfirmText("确定");
                }
            }
        });
        // Any screen can post refreshDraftList to reload this list, including publishResponse
        // below.
        mRefreshDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshDraftList.class).subscribe(new Consumer<EpubEvent.refreshDraftList>() {
            @Override
            public void accept(EpubEvent.refreshDraftList scheduleEntity) throws Exception {
                smartRefreshLayout.setRefreshing(true);
                getData();
            }
        });
    }

    /**
     * Resetting to page 1 makes getListSuccess clear the list before adding. The load-more
     * listener is registered again with the adapter for the fresh list.
     */
    private void getData() {
        currPage = 1;
        mPresenter.getDraftlist(mBid,mOrder,type,currPage,pagesize);
        draftsListAdapter.setOnLoadMoreListener(requestLoadMoreListener,recyclerView);
    }



    @Override
    public void getListSuccess(Response<ArrayListBean<ChapterBean>> mData) {
        // Any response hides the no-network layout and stops the spinner before the status is
        // checked.
        layout_no_work.setVisibility(View.GONE);
        smartRefreshLayout.setRefreshing(false);
        // Status 1 with a positive total fills the list. Page 1 replaces the list and later pages
        // append, and loadMoreComplete lets the adapter ask for the next page.
        if (mData.getStatus() == 1){
            if (mData.getResult()!=null&&mData.getResult()!=null&&mData.getResult().getTotal()>0){
                rl_no_data.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                totalList = mData.getResult().getTotal();
                if (currPage==1){
                    draftsEntityList.clear();
                }
                draftsEntityList.addAll(mData.getResult().getChpts());
                tv_total.setText("共"+totalList+"章");
                draftsListAdapter.notifyDataSetChanged();
                draftsListAdapter.loadMoreComplete();

            }else {
                // Status 1 with no drafts empties the list and shows the empty state.
                draftsEntityList.clear();
                draftsListAdapter.notifyDataSetChanged();
                tv_total.setText("共0章");
                rl_no_data.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            }
        }else if (mData.getStatus() == 0){
            MyToast.showShortToast(mContext, mData.getMessage());
            rl_no_data.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
        }else if (mData.getStatus() == -3||mData.getStatus() == -4){
            MyToast.showShortToast(getContext(),mData.getMessage());
            Tools.logInExpired(getContext());
        }else{
            // Any other status stops further load-more requests.
            draftsListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void timingResponse(Response<Object> mData) {
        // A null response means the request failed; no message is shown.
        if (mData == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext,mData.getMessage());
        // On success the draft list reloads from page 1, and the timing list is told to refresh.
        if (mData.getStatus() == 1){
            smartRefreshLayout.setRefreshing(true);
            getData();//刷新草稿列表
            RxBus.getInstance().post(new EpubEvent.refreshTimingList());
        }
    }

    @Override
    public void cancelTimeResponse(Response mData) {

    }

    @Override
    public void getPublishListSuccess(Response<ArrayListBean<PublishBean>> mData) {

    }

    @Override
    public void deleteResponse(Response mData) {
        if (mData == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext, mData.getMessage());
        if (mData.getStatus() == 1) {
            // The count is updated before exitEditModel runs, because exitEditModel clears
            // mSelectList. Example: total 25 with 3 deleted shows 22.
            draftsEntityList.removeAll(mSelectList);
            totalList -= mSelectList.size();
            if (draftsEntityList.size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
            }else {
                tv_total.setText("共"+totalList+"章");
            }
            exitEditModel();
            RxBus.getInstance().post(new EpubEvent.refreshEditModel(false));//通知退出第一层编辑模式
            // The remaining drafts shift forward, so the list reloads from page 1 instead of
            // keeping the current pages.
            getData();//后面的草稿前移了，从第一页重新加载
        }else if (mData.getStatus() == 0){
            MyToast.showShortToast(mContext, mData.getMessage());
        }
    }

    @Override
    public void publishResponse(Response<String> mData) {
        if (mData == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext, mData.getMessage());
        if (mData.getStatus() == 1) {
            // This fragment's own refreshDraftList subscriber reloads the list; the second event
            // refreshes the published list.
            RxBus.getInstance().post(new EpubEvent.refreshDraftList());
            RxBus.getInstance().post(new EpubEvent.refreshPublishList());
        }

    }

    @Override
    public void getListFail() {
        smartRefreshLayout.setRefreshing(false);
        // The no-network layout appears only when the device is offline; other failures just stop
        // the spinner.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {//没网络
            layout_no_work.setVisibility(View.VISIBLE);
        }
        // When a later page fails, the page number is rolled back so a retry asks for the same
        // page. Example: if page 3 fails, currPage returns to 2, and the next load-more requests
        // page 3 again.
        if (currPage > 1) {//加载更多失败：退回页码，点击重试
            currPage--;
            draftsListAdapter.loadMoreFail();
        }
    }

    /**
     * Shows the bottom action bar, hides the top bar and disables pull-to-refresh, so the list is
     * not reloaded while drafts are being selected. It is public so the host can start edit mode
     * too.
     */
    public void enterEditModel(){
        mEditModel = true;
        rl_bottom.setVisibility(View.VISIBLE);
        view_split.setVisibility(View.VISIBLE);
        rl_top.setVisibility(View.GONE);
        if (mSelectList == null) mSelectList = new HashSet<>();
        draftsListAdapter.updateEditMode(mEditModel);
        smartRefreshLayout.setEnabled(false);//编辑模式下禁用下拉刷新
    }

    /**
     * Clears the set and every bean's flag, so the next edit session starts with nothing selected.
     * It needs mSelectList, which enterEditModel creates.
     */
    public void exitEditModel(){
        mEditModel = false;
        mSelectList.clear();
        rl_bottom.setVisibility(View.GONE);
        view_split.setVisibility(View.GONE);
        rl_top.setVisibility(View.VISIBLE);
        for (ChapterBean entity : draftsEntityList) {
            entity.setSelect(false);
        }
        draftsListAdapter.updateEditMode(mEditModel);
        smartRefreshLayout.setEnabled(true);//退出编辑模式下拉刷新
    }

    public boolean isEditModel(){
        return mEditModel;
    }

    @Override
    public void onDestroyView() {
        // The bus subscription is disposed before the view is torn down, so refresh events no
        // longer reach views that are being destroyed.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }
}

/*
 * Lists quick phrases for the item named by the "bid" extra, and lets the user add or delete them
 * through dialogs backed by PhrasePresenter. Phrases passed in the "phraseList" extra fill the
 * list at once. The presenter's list result then replaces the contents in reverse order. Adding a
 * phrase posts a refreshPhraseList event on RxBus, and this activity's own subscription turns that
 * event into another list request, so the screen reloads itself. The subscription is kept in a
 * field and disposed in onDestroy.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.dialog.AddPhraseDialog;
import com.privatra.author.dialog.GeneralConfirmDialog;
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.adapter.PhraseAdapter;
import com.privatra.author.ui.presenter.PhrasePresenter;
import com.privatra.author.ui.view.PhraseView;
import com.privatra.author.ui.widget.flowlayout.FlowLayoutManager;
import com.privatra.author.ui.widget.flowlayout.NestedRecyclerView;
import com.privatra.author.ui.widget.flowlayout.SpaceItemDecoration;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhraseActivity extends BaseActivity<PhrasePresenter> implements PhraseView.View {

    private NestedRecyclerView recyclerView;
    private PhraseAdapter phraseAdapter;
    private AddPhraseDialog addPhraseDialog;
    private GeneralConfirmDialog mDeleteDialog;
    private RelativeLayout rl_no_data;

    private ImageView btn_add;

    private String bid;

    private PhraseListEntity mPhraseList;

    /**
     * Backing list shared with phraseAdapter. It is cleared and refilled in place, so the adapter
     * keeps pointing at the same instance.
     */
    private List<PhraseListEntity.Phrase> phrases ;

    private Disposable mRefreshPhraseDisposable;


    @Override
    protected PhrasePresenter initPresenter() {
        return new PhrasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrase;
    }

    @Override
    protected void configViews() {

        TextView tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText("快捷短语");
        btn_add = (ImageView) getView(R.id.iv_right_op);
        rl_no_data = (RelativeLayout) getView(R.id.rl_no_data);

        btn_add.setVisibility(View.VISIBLE);
        btn_add.setImageResource(R.drawable.ic_nav_btn_add);


        // Clicks are caught by the inherited rl_right_op container, which holds the add icon set
        // up above.
        rl_right_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (addPhraseDialog == null)
                    addPhraseDialog = new AddPhraseDialog(mContext);
                // The listener is set again each time the single reused dialog opens, and it sends
                // the entered phrase with the current bid.
                addPhraseDialog.setIoListener(new AddPhraseDialog.IOListener() {
                    @Override
                    public void clickListener(String phrase) {
                        mPresenter.addPhrase(bid,phrase);
                    }
                });
                addPhraseDialog.show();
            }
        });



        //设置布局管理器
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        recyclerView = (NestedRecyclerView) getView(R.id.nestRecyclerView);
        recyclerView.setLayoutManager(mFlowLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dipTopx(15)));


    }

    @Override
    protected void initData() {
        bid = getIntent().getStringExtra("bid");
        mPhraseList = (PhraseListEntity) getIntent().getSerializableExtra("phraseList");
        mPresenter.getPhraseList(bid);

        phrases = new ArrayList<>();

        // When the extra is missing or reports a total of zero, a loading view covers the screen
        // until getPhraseListSuccess calls showContextView.
        if(mPhraseList !=null && mPhraseList.getTotal() !=0){
            phrases.addAll(mPhraseList.getPhrases());
        }else {
            showLoadView(0);
            mPresenter.getPhraseList(bid);

        }

        // Needs recyclerView to have been assigned in configViews.
        phraseAdapter = new PhraseAdapter(this,phrases);
        recyclerView.setAdapter(phraseAdapter);
        phraseAdapter.setIoListener(new PhraseAdapter.IOListener() {
            @Override
            public void clickListener(String phraseId ,String phrase) {
                if (mDeleteDialog == null)
                    mDeleteDialog = new GeneralConfirmDialog(mContext);
                mDeleteDialog.show();
                // The confirm listener is replaced on each item tap, so it deletes the phraseId of
                // the item just tapped and not one tapped earlier.
                mDeleteDialog.setIoListener(new IOListener() {
                    @Override
                    public void clickListener(Object object) {
                        mPresenter.delPhrase(bid,phraseId);
                    }
                });
                mDeleteDialog.setTitle("确定删除选中的短语？");
                mDeleteDialog.setConfirmText("确定");
            }
        });

        mRefreshPhraseDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshPhraseList.class)
                .subscribe(refreshPhraseList -> {
                    mPresenter.getPhraseList(bid);
                });

    }

    @Override
    public void getPhraseListSuccess(Response<PhraseListEntity> response) {
        showContextView();
       // A non-null response is expected to carry a result. Example: phrases a, b, c from the
       // server are shown as c, b, a.
       if(response !=null && response.getResult().getTotal() !=0){
           rl_no_data.setVisibility(View.GONE);
           phrases.clear();
           phrases.addAll(response.getResult().getPhrases());
           Collections.reverse(phrases);
           phraseAdapter.notifyDataSetChanged();

       }else {
           // A null response keeps the current items and only shows the empty view. A non-null
           // response with total zero also clears the list.
           if (response != null) {
               phrases.clear();
               phraseAdapter.notifyDataSetChanged();
           }
           rl_no_data.setVisibility(View.VISIBLE);
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops event deliveries that would otherwise call the presenter after the
        // screen is gone.
        if (mRefreshPhraseDisposable != null) {
            mRefreshPhraseDisposable.dispose();
        }
    }

    @Override
    public void addPhraseSuccess(Response<PhraseListEntity.Phrase> response) {
        if(response !=null && response.getStatus() == 1){
            // On status 1 the dialog closes and the list reloads through the event, instead of the
            // returned phrase being inserted directly.
            addPhraseDialog.dismiss();
            RxBus.getInstance().post(new EpubEvent.refreshPhraseList());

        }else if (response != null) {

            // Any other non-null status keeps the dialog open and shows the server message.
            MyToast.showShortToast(mContext,response.getMessage());

        }
    }
}

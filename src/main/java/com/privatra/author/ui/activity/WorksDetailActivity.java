/*
 * Hosts a three-page pager of chapter lists for one book, with a tab strip and a header title kept
 * in step with the selected page, all set up from intent extras. The first page, a DraftsFragment,
 * has an edit mode. A delete-button tap or a refreshEditModel RxBus event swaps the header into a
 * cancel state that hides the tabs and locks paging. Cancel, back or another event restores the
 * normal header. Selection counts come back through onSelectChanged, and the public getters expose
 * the book, cid and id passed in.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.adapter.FragmentAdapter;
import com.privatra.author.ui.fragment.DraftsFragment;
import com.privatra.author.ui.fragment.PublishedFragment;
import com.privatra.author.ui.fragment.TimingFragment;
import com.privatra.author.ui.widget.NoScrollViewPager;
import com.privatra.author.ui.widget.TabsView;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the drafts fragment's ObserverSelect in initData, so its selection changes arrive
 * in onSelectChanged.
 */
public class WorksDetailActivity extends BaseActivity implements DraftsFragment.ObserverSelect {

    private BookEntity bookEntity;
    private DraftsFragment mDraftsFragment;
    private NoScrollViewPager mViewPager;
    private TabsView mTabs;
    private TextView tv_cancel;
    private LinearLayout ll_opertion;
    private ImageView iv_add_op, iv_delete_op;
    private TextView tv_title;
    private List<String> titleList = new ArrayList<>();
    private PublishedFragment mPublishedFragment;
    private TimingFragment mTimingFragment;
    /**
     * Index of the page on screen. It starts as the "position" extra (default 1, the second page)
     * and is updated on every page selection. Back handling and the selection title act only when
     * it is 0.
     */
    private int mCurrentPosition = 1;
    private String cid;
    private String id;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void configViews() {
        tv_title = findViewById(R.id.tv_title);
        iv_delete_op = findViewById(R.id.iv_delete_op);
        iv_add_op = findViewById(R.id.iv_add_op);
        ll_opertion = findViewById(R.id.ll_opertion);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title.setText("草稿箱");
        // The BookEntity extra must be present, because the add button reads its bid and
        // can_add_draft.
        bookEntity = (BookEntity) getIntent().getSerializableExtra("BookEntity");
        // With no "position" extra, the screen opens on page 1 after the first resume.
        mCurrentPosition = getIntent().getIntExtra("position", 1);
        cid = getIntent().getStringExtra("cid");
        id = getIntent().getStringExtra("id");
        mViewPager = findViewById(R.id.viewpager);
        mTabs = findViewById(R.id.tabslayout);
    }

    private List<Fragment> fragments;
    private FragmentAdapter adapter;

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        mDraftsFragment = new DraftsFragment();
        mPublishedFragment = new PublishedFragment();
        mTimingFragment = new TimingFragment();
        mDraftsFragment.setObserverSelect(this);
        fragments.add(mDraftsFragment);
        fragments.add(mPublishedFragment);
        fragments.add(mTimingFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        // With three pages every page is within 3 of every other, so all three fragments stay
        // alive once created and keep their state while switching.
        mViewPager.setOffscreenPageLimit(3);
        titleList.add("草稿箱");
        titleList.add("已发布章节");
        titleList.add("定时发布");
        // Titles match the fragments list by index, so index 2 is both the third tab and
        // TimingFragment.
        mTabs.setTabs(titleList);
        mTabs.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The pager's onPageSelected then syncs the tab highlight, mCurrentPosition and
                // the delete button.
                mViewPager.setCurrentItem(position, true);
                tv_title.setText(titleList.get(position));
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mTabs.setCurrentTab(position, true);
                tv_title.setText(titleList.get(position));
                // The delete button belongs only to the drafts page and is hidden on pages 1 and
                // 2.
                if (position == 0) {
                    iv_delete_op.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_op.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_add_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the chapter editor for this book, passing its bid and whether a new draft
                // may be added.
                Intent intent = new Intent(mContext, EditChapterContentActivity.class);
                intent.putExtra("bid", bookEntity.getBid());
                intent.putExtra("can_add_draft", bookEntity.getCan_add_draft());
                mContext.startActivity(intent);
            }
        });
        iv_delete_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Edit mode exists only on the drafts page. Entering it hides the tabs and locks
                // paging until cancel, back or a refreshEditModel event ends it.
                if (mViewPager.getCurrentItem() == 0) {
                    mDraftsFragment.enterEditModel();
                    showCancel();
                }
            }
        });
        tv_cancel.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mViewPager.getCurrentItem() == 0) {
                    mDraftsFragment.exitEditModel();
                    showNormal();
                }
            }
        });
        // Any poster of refreshEditModel can flip the header between edit and normal state without
        // a direct call. The subscription is held in mCompositeDisposable until onDestroy.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.refreshEditModel.class).subscribe(new Consumer<EpubEvent.refreshEditModel>() {
            @Override
            public void accept(EpubEvent.refreshEditModel refreshEditModel) throws Exception {
                if (refreshEditModel.ismEditModel()) {
                    showCancel();
                } else {
                    showNormal();
                }
            }
        }));
        // Jumps to the second page. mCurrentPosition is set at once, so a repeat event arriving
        // while the scroll animates is skipped.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.turnToPublished.class).subscribe(turnToPublished -> {
            if (mCurrentPosition != 1) {
                mCurrentPosition = 1;
                mViewPager.setCurrentItem(1, true);
            }
        }));

    }


    /**
     * Set after the first onResume, so the initial page jump runs once and later resumes keep the
     * user's current page.
     */
    private boolean flag;

    @Override
    protected void onResume() {
        super.onResume();
        if (!flag) {
            // The page from the extras is applied 100 ms after the first resume. The resulting
            // page change then updates the title, tab and delete button through onPageSelected.
            AppUtils.runOnUIDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(mCurrentPosition, true);
                }
            }, 100);
        }
        flag = true;
    }

    /**
     * Restores the normal header: tabs, paging, the operation row and the back button return. The
     * title resets to the first tab's title, which names the drafts page where edit mode lives.
     */
    private void showNormal() {
        tv_cancel.setVisibility(View.GONE);
        ll_opertion.setVisibility(View.VISIBLE);
        mViewPager.setScroll(true);
        mTabs.setVisibility(View.VISIBLE);
        iv_back_op.setVisibility(View.VISIBLE);
        tv_title.setText("草稿箱");
    }

    /**
     * Edit-mode header: only the cancel text stays visible, and paging and tabs are disabled, so
     * the user stays on the drafts page until edit mode ends.
     */
    private void showCancel() {
        tv_cancel.setVisibility(View.VISIBLE);
        ll_opertion.setVisibility(View.GONE);
        mViewPager.setScroll(false);
        mTabs.setVisibility(View.GONE);
        iv_back_op.setVisibility(View.GONE);
        tv_title.setText("草稿箱管理");
    }

    public BookEntity getBookEntity() {
        return bookEntity;
    }

    public String getCid() {
        return cid;
    }

    public String getid() {
        return id;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves drafts edit mode, and only a second press closes the screen.
        if (mCurrentPosition == 0 && mDraftsFragment.isEditModel()) {
            mDraftsFragment.exitEditModel();
            showNormal();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both RxBus subscriptions, so events after destruction no longer reach these views.
        mCompositeDisposable.dispose();
    }


    @Override
    public void onSelectChanged(int num) {
        // Ignored unless the drafts page is in edit mode. For example, num 3 shows the
        // selected-count title with 3, and num 0 returns to the manage title.
        if (mCurrentPosition == 0 && mDraftsFragment.isEditModel()) {
            if (num > 0) {
                tv_title.setText("已选择" + num + "个");
            } else {
                tv_title.setText("草稿箱管理");
            }

        }
    }
}

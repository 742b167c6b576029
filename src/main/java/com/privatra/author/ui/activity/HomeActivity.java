/*
 * Hosts four bottom tabs (works, news, profit and person) as fragments in one container, showing
 * one and hiding the rest. It also handles startup chores. initData resolves the base path of the
 * web pages, opens the tab named by the "tab" extra, asks HomePresenter for author info and the
 * app version, and subscribes to RxBus events. The presenter answers through getMessageNumResponse
 * and getVersionInfo. Every tab switch goes through selectragment, which hides all fragments, then
 * adds or shows the chosen one and records it in mCurrentTab. Subscriptions live in one
 * CompositeDisposable that is released in onDestroy.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.UpdateDialog;
import com.privatra.author.entity.MessageEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.UpdateEntity;
import com.privatra.author.ui.fragment.PersonFragment;
import com.privatra.author.ui.fragment.WebAgentFragment;
import com.privatra.author.ui.fragment.WorksFragment;
import com.privatra.author.ui.presenter.HomePresenter;
import com.privatra.author.ui.view.HomeView;
import com.privatra.author.utils.ACache;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.FinishActivityManager;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OfflineUtils;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.privatra.author.utils.UpgradeHelper;
import com.tencent.tauth.Tencent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView.View, View.OnClickListener {

    private LinearLayout ll_hometab_works, ll_hometab_news, ll_hometab_profit, ll_hometab_person;
    private ImageView iv_hometab_works, iv_hometab_news, iv_hometab_profit, iv_hometab_person;
    private TextView tv_hometab_works, tv_hometab_news, tv_hometab_profit, tv_hometab_person;
    private View view_message;

    /**
     * Index of the visible tab: 0 works, 1 news, 2 profit, 3 person. Each chose* method sets it,
     * and onClick reads it to skip reselecting the same tab.
     */
    private int mCurrentTab = 0;
    /**
     * Book id from the most recent onNewIntent. initData never reads it, so it stays null until
     * such an intent arrives.
     */
    private String mBid;

    private FragmentManager fragmentManager;

    /**
     * Null until first shown, or until selectragment recovers it by tag after the activity is
     * recreated.
     */
    private Fragment mNewsFragment, mProfitFragment, mPersonFragment;

    private WorksFragment mWorksFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;

    private UpdateDialog mUpdateDialog;

    /**
     * Holds every RxBus subscription made in initData so that onDestroy can drop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void configViews() {
        Log.e("hello","homeactivity configViews");
        ll_hometab_works = getView(R.id.ll_hometab_works);
        ll_hometab_news = getView(R.id.ll_hometab_news);
        ll_hometab_profit = getView(R.id.ll_hometab_profit);
        ll_hometab_person = getView(R.id.ll_hometab_person);
        ll_hometab_news.setOnClickListener(this::onClick);
        ll_hometab_works.setOnClickListener(this::onClick);
        ll_hometab_profit.setOnClickListener(this::onClick);
        ll_hometab_person.setOnClickListener(this::onClick);

        iv_hometab_works = getView(R.id.iv_hometab_works);
        iv_hometab_news = getView(R.id.iv_hometab_news);
        iv_hometab_profit = getView(R.id.iv_hometab_profit);
        iv_hometab_person = getView(R.id.iv_hometab_person);

        tv_hometab_works = getView(R.id.tv_hometab_works);
        tv_hometab_news = getView(R.id.tv_hometab_news);
        tv_hometab_profit = getView(R.id.tv_hometab_profit);
        tv_hometab_person = getView(R.id.tv_hometab_person);
        view_message = getView(R.id.view_message);
    }

    public String getBid() {
        return mBid;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCurrentTab = intent.getIntExtra("tab", 0);
        mBid = intent.getStringExtra("bid");
        selectragment(mCurrentTab);
        // setSmooth is called only when the works fragment already exists. When that fragment is
        // first created, the bid is not forwarded here, though it can still be read through
        // getBid.
        if (mBid != null && mWorksFragment != null) {
            mWorksFragment.setSmooth(mBid);
        }
    }

    @Override
    protected void initData() {
        // Must run before selectragment, because choseNews and choseProfit build their page urls
        // from Constant.FILE_DATA.
        initFilePath();
        mCurrentTab = getIntent().getIntExtra("tab", 0);
        selectragment(mCurrentTab);
        mPresenter.getAuthorinfo();
        mPresenter.checkVersion();
        OfflineUtils.getInstance().getOfflineInfo();
        // An Exit event closes this screen, refreshUser reloads the author info, and
        // refreshUserInfo reloads the unread message count.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.Exit.class)
                .subscribe(exit -> {
                    finish();
                }));
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.refreshUser.class)
                .subscribe(user -> mPresenter.getAuthorinfo()));

        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(EpubEvent.refreshUserInfo.class)
                .subscribe(new Consumer<EpubEvent.refreshUserInfo>() {
                    @Override
                    public void accept(EpubEvent.refreshUserInfo refresh) throws Exception {
                        mPresenter.getMessageNum();
                    }
                }));
    }

    private void initFilePath() {

        Constant.FILE_DATA = !Constant.canLoadLixian() ? "file:///android_asset/index.html#" : "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "0") + "/index.html#";
        // The literal {id} placeholder is kept as it is; this method does not fill it in.
        Constant.router_link = Constant.FILE_DATA + "/help/detail?id={id}";
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the unread badge when the user comes back from another activity, since
        // onRestart fires only after a stop.
        mPresenter.getMessageNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FinishActivityManager.getManager().finishexpectActivity(FinishActivityManager.getManager().currentActivity());
    }

    //	切换底部tab
    private void remakeFragment() {
        // Resets all four tabs to their normal icon and text colour before the caller highlights
        // one of them.
        iv_hometab_works.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_books_normal));
        iv_hometab_news.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_news_normal));
        iv_hometab_profit.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_income_normal));
        iv_hometab_person.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_user_normal));
        tv_hometab_works.setTextColor(getResources().getColor(
                R.color.home_normal_text_tab));
        tv_hometab_news.setTextColor(getResources().getColor(
                R.color.home_normal_text_tab));
        tv_hometab_profit.setTextColor(getResources().getColor(
                R.color.home_normal_text_tab));
        tv_hometab_person.setTextColor(getResources().getColor(
                R.color.home_normal_text_tab));

        // Hides every fragment that exists, in a separate transaction that is committed here. Tabs
        // that were never opened are still null and are skipped.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (mPersonFragment != null) {
            fragmentTransaction.hide(mPersonFragment);
        }
        if (mNewsFragment != null) {
            fragmentTransaction.hide(mNewsFragment);
        }
        if (mProfitFragment != null) {
            fragmentTransaction.hide(mProfitFragment);
        }
        if (mWorksFragment != null) {
            fragmentTransaction.hide(mWorksFragment);
        }
        fragmentTransaction.commit();
    }

    //定义一个用于切换fragment的方法
    @Override
    public void onClick(View v) {
        // Each branch skips the switch when its tab is already current, so tapping the open tab
        // does not replay the hide and show animation.
        switch (v.getId()) {
            case R.id.ll_hometab_news:
                if (mCurrentTab != 1) {
                    selectragment(1);
                }
                break;
            case R.id.ll_hometab_person:
                if (mCurrentTab != 3) {
                    selectragment(3);
                }
                break;
            case R.id.ll_hometab_profit:
                if (mCurrentTab != 2) {
                    selectragment(2);
                }

                break;
            case R.id.ll_hometab_works:
                if (mCurrentTab != 0) {
                    selectragment(0);
                }
                break;
            default:
                break;
        }
    }

    private void selectragment(int index) {
        // Runs once, on the first tab selection. The tags looked up here must match the ones the
        // chose* methods use when adding fragments.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            //页面重建时取回恢复的fragment，不再叠加新的
            mWorksFragment = (WorksFragment) fragmentManager.findFragmentByTag("works");
            mNewsFragment = fragmentManager.findFragmentByTag("news");
            mProfitFragment = fragmentManager.findFragmentByTag("profit");
            mPersonFragment = fragmentManager.findFragmentByTag("person");
        }
        // All fragments are hidden first. An index outside 0 to 3 therefore leaves every tab
        // unhighlighted, nothing shown and mCurrentTab unchanged.
        remakeFragment();
        switch (index) {
            case 0:
                choseWorks();
                break;
            case 1:
                choseNews();
                break;
            case 2:
                choseProfit();
                break;
            case 3:
                chosePerson();
                break;
            default:
                break;
        }
    }

    private void choseWorks() {
        iv_hometab_works.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_books_selected));
        tv_hometab_works.setTextColor(getResources().getColor(
                R.color.home_select_text_tab));
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // On the first visit the fragment is added under the tag "works" with no animation. Later
        // visits only show the existing instance, using the enter animation.
        if (mWorksFragment == null) {
            mWorksFragment = new WorksFragment();
            fragmentTransaction.add(R.id.home_fragment, mWorksFragment, "works");
        } else {
//				对已创建的fragment进行显示及其它操作
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_fragment_in, 0);
            fragmentTransaction.show(mWorksFragment);
        }
        // Set before commit. Because commit is asynchronous, the field changes at once while the
        // fragment appears on a later frame.
        mCurrentTab = 0;
        fragmentTransaction.commit();
    }


    private void choseNews() {
        iv_hometab_news.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_news_selected));
        tv_hometab_news.setTextColor(getResources().getColor(
                R.color.home_select_text_tab));
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (mNewsFragment == null) {
            Bundle bundle = new Bundle();
            // The news page is a WebAgentFragment that loads Constant.FILE_DATA plus the message
            // route, so it depends on initFilePath having run.
            bundle.putString("url", Constant.FILE_DATA + Constant.router_home_message);
            mNewsFragment = WebAgentFragment.getInstance(bundle);
            fragmentTransaction.add(R.id.home_fragment, mNewsFragment, "news");
        } else {
//				对已创建的fragment进行显示及其它操作
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_fragment_in, 0);
            fragmentTransaction.show(mNewsFragment);
        }
        mCurrentTab = 1;
        fragmentTransaction.commit();
    }

    private void choseProfit() {
        iv_hometab_profit.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_income_selected));
        tv_hometab_profit.setTextColor(getResources().getColor(
                R.color.home_select_text_tab));

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (mProfitFragment == null) {
            Bundle bundle = new Bundle();
            // Follows the same pattern as news, with the profit route appended to the base path.
            bundle.putString("url", Constant.FILE_DATA + Constant.router_home_profit);
            mProfitFragment = WebAgentFragment.getInstance(bundle);
            fragmentTransaction.add(R.id.home_fragment, mProfitFragment,
                    "profit");
        } else {
//				对已创建的fragment进行显示及其它操作
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_fragment_in, 0);
            fragmentTransaction.show(mProfitFragment);
        }

        mCurrentTab = 2;
        fragmentTransaction.commit();
    }

    private void chosePerson() {
        iv_hometab_person.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_tab_user_selected));
        tv_hometab_person.setTextColor(getResources().getColor(
                R.color.home_select_text_tab));
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // PersonFragment is a native fragment rather than a web page and is added under the tag
        // "person".
        if (mPersonFragment == null) {
            mPersonFragment = new PersonFragment();
            fragmentTransaction.add(R.id.home_fragment, mPersonFragment,
                    "person");
        } else {
//				对已创建的fragment进行显示及其它操作
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_fragment_in, 0);
            fragmentTransaction.show(mPersonFragment);
        }
        mCurrentTab = 3;
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with the login listener held by QQApi, then to the
        // person fragment if it has been created.
        QQApi.getInstance().getApi();
        Tencent.onActivityResultData(requestCode, resultCode, data, QQApi.getInstance().getQqLoginListener());
        if (mPersonFragment != null) {
            mPersonFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void getMessageNumResponse(MessageEntity response) {
        // A null response leaves the badge as it is. Otherwise the badge shows when the notice,
        // audit and comment counts add up to a non-zero total, for example 0 + 2 + 0 = 2. A
        // missing detail object counts as 0, and a null messages block hides the badge.
        if (response != null) {
            MessageEntity.Message message = response.getMessages();
            if (message != null) {
                MessageEntity.MessageDetail notice = message.getNotice();
                MessageEntity.MessageDetail audit = message.getAudit();
                MessageEntity.MessageDetail comment = message.getComment();
                int auditMessage = 0, noticeMessage = 0, commentMessage = 0;
                if (notice != null) {
                    noticeMessage = notice.getNum();
                }
                if (audit != null) {
                    auditMessage = audit.getNum();
                }
                if (comment != null) {
                    commentMessage = comment.getNum();
                }
                if (auditMessage + noticeMessage + commentMessage != 0) {
                    view_message.setVisibility(View.VISIBLE);
                    return;
                }
            }
            view_message.setVisibility(View.GONE);

        }
    }


    @Override
    public void getVersionInfo(Response<UpdateEntity> response) {
        if (response != null) {
            // Only status 1 opens the update dialog. Any other status, or a null response, shows
            // nothing.
            if (response.getStatus() == 1) {
                mUpdateDialog = new UpdateDialog(mContext, response.getResult());
                mUpdateDialog.show();
                // The listener is set after show(). Agreeing starts a download of the result's
                // url.
                mUpdateDialog.setViewClickListener(new UpdateDialog.ViewClickListener() {
                    @Override
                    public void agree() {
                        downloadUpdateApkInBackground(response.getResult());
                    }
                });
            }
        }
    }


    private void downloadUpdateApkInBackground(final UpdateEntity updateEntity) {
        // The download runs off the main thread. Opening the downloaded file is posted back to the
        // UI thread through AppUtils.runOnUI.
        new Thread() {          //单开一线程来下载最新版本apk
            @Override
            public void run() {
                File file = UpgradeHelper.downLoadFile(updateEntity.getUrl());
                AppUtils.runOnUI(() -> UpgradeHelper.openFile(HomeActivity.this, file));
            }
        }.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving needs two back presses within 2000 ms. At t = 10000 the gap from 0 is over 2000,
        // so the time is stored, a toast is shown and false is returned without calling super. A
        // press at 11500 (gap 1500) then falls through to super. A gap of exactly 2000 also counts
        // as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                MyToast.showShortToast(mContext, "再按一次退出");
                return false;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops bus events from calling finish or the presenter after the activity
        // is destroyed.
        mCompositeDisposable.dispose();
        Log.e("hello","homeactivity onDestroy");
    }
}

/*
 * Hosts three ProfitDetailFragment pages for yesterday, this month and last month, in a pager with
 * a matching tab row. Tapping a tab moves the pager. Selecting a page, by any means, highlights
 * its tab and sets the title from titleList at the same index. The order of fragments and
 * titleList must therefore stay the same. The page has no presenter or data of its own.
 */
package com.privatra.author.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.R;
import com.privatra.author.base.BaseContract;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.ui.adapter.FragmentAdapter;
import com.privatra.author.ui.widget.NoScrollViewPager;
import com.privatra.author.ui.widget.TabsView;

import java.util.ArrayList;
import java.util.List;

public class ProfitFragment extends BaseLazyFragment {
    private TextView tv_title;
    private TabsView mTabs;
    private NoScrollViewPager mViewPager;
    private FragmentAdapter adapter;
    private List<Fragment> fragments;
    private ProfitDetailFragment yesterdayFragment, thisMonthFragment, lastMonthFragment;
    /**
     * Tab labels by page index; they are also used as the page title once a tab or page is
     * selected.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title = (TextView) getView(R.id.tv_title);
        // Initial title, which is replaced by a tab label the first time a tab or page is
        // selected.
        tv_title.setText("Daily/Monthly Income");
        mViewPager = (NoScrollViewPager) getView(R.id.viewpager);
        mTabs = (TabsView) getView(R.id.tabslayout);

        fragments = new ArrayList<>();
        // Each page gets its period key, which ProfitDetailFragment sends to the income request.
        yesterdayFragment = ProfitDetailFragment.newInstance("day");
        thisMonthFragment = ProfitDetailFragment.newInstance("month");
        lastMonthFragment = ProfitDetailFragment.newInstance("lastmonth");
        fragments.add(yesterdayFragment);
        fragments.add(thisMonthFragment);
        fragments.add(lastMonthFragment);

        // The child fragment manager nests the pages in this fragment's lifecycle.
        adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        //设置缓存为所有可见频道的长度
        mViewPager.setOffscreenPageLimit(3);

        titleList.add("Yesterday");
        titleList.add("This Month");
        titleList.add("Last Month");
        mTabs.setTabs(titleList);
        mTabs.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The pager also fires onPageSelected, so the tab and title are updated on that
                // path too.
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
                // The tab is synced with animation whenever the page changes, so swipes and
                // setCurrentItem calls keep both views aligned.
                mTabs.setCurrentTab(position, true);
                tv_title.setText(titleList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // There is no presenter for this container page.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_profit;
    }
}

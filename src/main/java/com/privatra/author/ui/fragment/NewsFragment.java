/*
 * Shows a fixed inbox screen with no presenter. initView only switches the status bar to dark
 * icons, pads the title bar below it, and sets the title text and background.
 */
package com.privatra.author.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.R;
import com.privatra.author.base.BaseContract;
import com.privatra.author.base.BaseLazyFragment;

public class NewsFragment extends BaseLazyFragment{
    private TextView tv_title;
    private RelativeLayout title;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A failure here is caught and logged, so the title text and background are still set.
        try {
            ImmersionBar.setTitleBar(getActivity(), new View[]{getView(R.id.title)});
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_title = getView(R.id.tv_title);
        title = getView(R.id.title);
        tv_title.setText("Inbox");
        title.setBackgroundColor(getResources().getColor(R.color.bg_color2));
    }
}

/*
 * Shows a screen with a fixed header and the story title taken from the launching intent's "title"
 * extra. It also looks up the pseudonym and email views and reads the cached "AuthorInfoEntity"
 * string from shared preferences, but fills in only the title.
 */
package com.privatra.author.ui.activity;

import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.utils.SharedPreferencesUtil;

public class BasicInfoActivity extends BaseActivity {

    private TextView tv_story_title;
    private TextView tv_pseudonym;
    private TextView tv_email;

    @Override
    protected void configViews() {

        TextView textView = (TextView) getView(R.id.tv_title);
        textView.setText("Basic Infomation");
        tv_story_title = (TextView) findViewById(R.id.tv_story_title);


        tv_pseudonym = (TextView) findViewById(R.id.tv_pseudonym);
        tv_email = (TextView) findViewById(R.id.tv_email);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    protected void initData() {
        String article = SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "");
        if (!article.isEmpty()) {

        }
        // getStringExtra returns null when the extra is absent, and TextView shows null as empty
        // text, so a launch without "title" leaves the field blank.
        String title = getIntent().getStringExtra("title");
        tv_story_title.setText(title);
    }

    /**
     * No presenter is created, so this screen issues no requests through one.
     */
    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }
}

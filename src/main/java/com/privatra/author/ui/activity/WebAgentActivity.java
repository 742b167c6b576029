/*
 * Hosts a WebAgentFragment that shows the page given by the "url" and "content" extras,
 * normalising local paths first. configViews turns a missing or relative url into one under
 * Constant.FILE_DATA. It then adds the fragment to the container with both values in its bundle,
 * and shows a title view for one fixed address. Back key presses, activity results and destruction
 * are forwarded to the fragment. Activity results also go to the Tencent SDK with the QQ login
 * listener.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privatra.author.Instance.QQApi;
import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.Constant;
import com.privatra.author.ui.fragment.WebAgentFragment;
import com.privatra.author.ui.presenter.WebPresenter;
import com.privatra.author.ui.view.WebView;
import com.privatra.author.utils.RxKeyboardUtils;
import com.tencent.tauth.Tencent;

/***
 * 本地代理
 ***/

public class WebAgentActivity extends BaseActivity<WebPresenter> implements WebView.View {
    private String content;
    private String url;
    private WebAgentFragment mWebAgentFragment;

    private FragmentManager mFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void configViews() {

        //获得链接
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");

        // Normalising works as follows: null becomes FILE_DATA + "/", and anything starting with
        // "http" or "file:" is kept as is. "/docs/a.html" becomes FILE_DATA + "/docs/a.html", and
        // "docs/a.html" gets the slash added, giving the same result.
        if (url == null) {
            url = Constant.FILE_DATA + "/";
        } else if (!url.startsWith("http") && !url.startsWith("file:")) {

            //如果是绝对路径没有 file://http 直接拼接
            if (url.startsWith("/")) {
                url = Constant.FILE_DATA + url;
            } else {
                url = Constant.FILE_DATA + "/" + url;
            }
        }

        // This is an exact string match, so any other spelling of the address keeps the title
        // hidden.
        if (url.equals("https://beian.miit.gov.cn/")) {
            View title = getView(R.id.title);
            title.setVisibility(View.VISIBLE);
        }

        mFragmentManager = getSupportFragmentManager();

        FragmentTransaction ls = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        //添加到 frameLayout
        mWebAgentFragment = WebAgentFragment.getInstance(bundle);
        // The fragment is tagged with its class name. The url and content are put into the bundle
        // after getInstance is called and before commit.
        ls.add(R.id.container_framelayout, mWebAgentFragment,
                WebAgentFragment.class.getName());
        bundle.putString("url", url);
        bundle.putString("content", content);
        ls.commit();


    }

    @Override
    protected WebPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the url is saved across recreation; content is not.
        outState.putString("url", url);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved url is used only if configViews left the field empty.
        if (TextUtils.isEmpty(url)) {
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the fragment first. If it returns true the press is consumed;
        // otherwise normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebAgentFragment != null) {
                if (mWebAgentFragment.onFragmentKeyDown(keyCode, event)) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the soft keyboard whenever the activity comes back to the foreground after being
        // stopped.
        RxKeyboardUtils.hideSoftInput(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "activity result");
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment and also to the Tencent SDK, so the SDK can pass results for
        // this activity to the QQ login listener.
        if (mWebAgentFragment != null)
            mWebAgentFragment.onActivityResult(requestCode, resultCode, data);
        QQApi.getInstance().getApi();
        Tencent.onActivityResultData(requestCode, resultCode, data, QQApi.getInstance().getQqLoginListener());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebAgentFragment != null) {
            // Runs the fragment's own teardown through destory(), after super.onDestroy().
            mWebAgentFragment.destory();
        }
    }


}

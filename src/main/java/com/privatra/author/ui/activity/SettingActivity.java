/*
 * Settings screen that shows the app version, asks SettingPresenter for update information as soon
 * as the views are set up, and routes row taps through one shared listener. getVersionInfo stores
 * the update entity on status 1, and only then does the update row act. It either opens an apk
 * file already found locally, or downloads one on a background thread and opens it on the UI
 * thread. The other rows open web pages for privacy, user terms and a filing site, or log out by
 * clearing the stored token.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.privatra.author.BuildConfig;
import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.Constant;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.UpdateEntity;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.presenter.SettingPresenter;
import com.privatra.author.ui.view.SettingView;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.privatra.author.utils.UpgradeHelper;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView.View{

    private TextView tv_versionInfo;

    /**
     * Null until getVersionInfo sees status 1, and the update row checks it before use.
     */
    private UpdateEntity mUpdateEntity;

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void configViews() {

        TextView tv_title = (TextView) getView(R.id.tv_title);
        TextView tv_curVersion = (TextView) getView(R.id.tv_curVersion);
        tv_title.setText("设置");
        tv_curVersion.setText("版本号: V" + BuildConfig.VERSION_NAME);
        tv_versionInfo = (TextView) getView(R.id.tv_versionInfo);
        mPresenter.checkVersion();

        String version = SharedPreferencesUtil.getInstance().getString("offline_version","0");
        TextView tv_version = (TextView) findViewById(R.id.offline_version);

        getView(R.id.rl_privacy).setOnClickListener(onDoubleClickListener2);
        getView(R.id.rl_user).setOnClickListener(onDoubleClickListener2);
        getView(R.id.rl_update).setOnClickListener(onDoubleClickListener2);
        getView(R.id.btn_logout).setOnClickListener(onDoubleClickListener2);
        getView(R.id.beian).setOnClickListener(onDoubleClickListener2);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void getVersionInfo(Response<UpdateEntity> response) {
        if(response !=null){
            // Any status other than 1 is shown as already up to date. A null response leaves the
            // text unchanged.
            if(response.getStatus() !=1){
                tv_versionInfo.setText("已是最新版");
            }else {
                tv_versionInfo.setText("发现新版本" );
                mUpdateEntity = response.getResult();
            }
        }
    }

    /**
     * The file is downloaded off the main thread. AppUtils.runOnUI then switches back to remove
     * the loading view and pass the file to UpgradeHelper.openFile.
     */
    private void downloadUpdateApkInBackground(final UpdateEntity updateEntity) {
        new Thread() {
            public void run() {
                File tempFile = UpgradeHelper.downLoadFile(
                        updateEntity.getUrl());
                AppUtils.runOnUI(()->{
                    showContextView();
                    UpgradeHelper.openFile(SettingActivity.this, tempFile);
                });
            }
        }.start();
    }

    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            String url ;
            switch (v.getId()){
                case R.id.btn_logout:
                    MyToast.showShortToast(mContext,"退出成功");
                    // Logout stores an empty string as the token, opens the login page, finishes
                    // this screen and then posts an Exit event on RxBus.
                    SharedPreferencesUtil.getInstance().putString("privatra_author_token","");
                    Tools.openWebActivity(SettingActivity.this, Constant.router_log_in);
                    finish();
                    RxBus.getInstance().post(new EpubEvent.Exit());

                    break;
                case R.id.rl_privacy:
                    // Both document rows fill the {id} placeholder of the same link template, each
                    // with its own fixed id.
                    String privacyUrl =  Constant.router_link.replace("{id}","1346");
                    Tools.openWebActivity(SettingActivity.this, privacyUrl);
                    break;
                case R.id.rl_user:
                    String userUrl =  Constant.router_link.replace("{id}","1347");
                    Tools.openWebActivity(SettingActivity.this, userUrl);
                    break;
                case R.id.beian:
                    url = "https://beian.miit.gov.cn/";
                    Tools.openWebActivity(mContext,url);
                    break;
                case R.id.rl_update:
                    // Taps made before a new version has been reported are ignored.
                    if(mUpdateEntity !=null){
                        File tempFile = UpgradeHelper.checkLocalApkFile(mContext,mUpdateEntity);
                        if (tempFile != null) {
                            UpgradeHelper.openFile(SettingActivity.this,
                                    tempFile);
                        } else {
                            // The loading view stays up until the download thread's UI callback
                            // calls showContextView.
                            showLoadView(0);
                            try {
                                downloadUpdateApkInBackground(mUpdateEntity);
                            } catch (Exception e) {
                                showContextView();
                            }

                        }
                    }
                    break;
            }

        }
    };
}

/*
 * Launch screen that decides where the app goes next. onCreate sets up the status bar and the
 * version label and reads the saved login token once. On first launch, onResume shows the privacy
 * dialog. Otherwise, after a one-second delay, it routes to HomeActivity when a token exists and
 * to the web log-in route when none does. Accepting the dialog clears the first-launch flag,
 * initializes the Unicorn SDK and opens the log-in route; rejecting closes the screen.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.BuildConfig;
import com.privatra.author.R;
import com.privatra.author.application.MyApplication;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.PrivacyPolicyDialog;
import com.privatra.author.tools.Tools;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.OnDoubleClickListener;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class SplishActivity extends AppCompatActivity implements PrivacyPolicyDialog.ViewClickListener {

    private RelativeLayout title;
    private TextView tv_version;
    private String loginToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the task already exists, so the
        // splash closes at once instead of restarting the launch flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        title = findViewById(R.id.title);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // A failure while adapting the title bar is logged and ignored, so startup continues.
        try {
            ImmersionBar.setTitleBar(this, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_version = findViewById(R.id.tv_version);
        // Fills the {version} marker in the string resource with the build's version name.
        tv_version.setText(getString(R.string.version).replace("{version}", BuildConfig.VERSION_NAME));
        // Read once here. onResume uses this cached value, so a token saved later is not seen
        // until the activity is recreated.
        loginToken = SharedPreferencesUtil.getInstance().getString("privatra_author_token");
        // Tapping the version label jumps to SignUpActivity and closes the splash.
        findViewById(R.id.tv_version).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //注册页面
                startActivity(new Intent(SplishActivity.this,SignUpActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FIRST_IN defaults to true, so a new install gets the dialog. Because this runs in
        // onResume, the dialog comes back on every resume until agree stores false.
        if(SharedPreferencesUtil.getInstance().getBoolean("FIRST_IN", true)){
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this);
            privacyPolicyDialog.setViewClickListener(this);
            privacyPolicyDialog.show();
        }else{
            AppUtils.runOnUIDelayed(()->{
                // Skips routing if the splash has already finished, for example after the version
                // tap, so a second screen is not opened.
                if (isFinishing()) {//已离开启动页或已跳转
                    return;
                }
                if(loginToken != null && !loginToken.isEmpty()){
                    startActivity(new Intent(this, HomeActivity.class));
                }else{
                    Tools.openWebActivity(this, Constant.router_log_in);
                }
                finish();
            } , 1000);
        }
    }

    @Override
    public void agree() {
        // Stored first, so any later resume takes the delayed routing path instead of reopening
        // the dialog.
        SharedPreferencesUtil.getInstance().putBoolean("FIRST_IN", false);
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", MyApplication.getMyApplication().options(), new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                return null;
            }
            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {

            }
        });
        // After agreeing, the user always goes to the log-in route, whether or not a token is
        // saved.
        AppUtils.runOnUIDelayed(()->{
            Tools.openWebActivity(this, Constant.router_log_in);
            finish();
        }, 500);
    }

    @Override
    public void reject() {
        // FIRST_IN stays true, so the dialog appears again on the next launch.
        finish();
    }
}

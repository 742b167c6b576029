/*
 * Shows the author's profile page: pen name, verification hint, editor QQ contact, avatar, fee
 * status and a profile completion percentage. On setup it renders the cached author JSON from
 * SharedPreferences at once and asks the presenter for bank info. Swipe refresh, RxBus events and
 * presenter callbacks later redraw parts of the page. The completion text is rebuilt from two
 * shared counters, `degree` and `getBankInfo`, so it stays correct whichever source arrives last.
 * The page also starts the avatar change flow behind a permission check, opens a share dialog, and
 * acts as the Weibo share callback that closes that dialog.
 */
package com.privatra.author.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.privatra.author.Instance.QQApi;
import com.privatra.author.Instance.WbApi;
import com.privatra.author.R;
import com.privatra.author.base.BaseLazyFragment;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.PermissionTipDialog;
import com.privatra.author.dialog.ShareDialog;
import com.privatra.author.dialog.TwoChooseDialog;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.Response;
import com.privatra.author.glide.GlideUtils;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.activity.CertificationActivity;
import com.privatra.author.ui.activity.ConsummateUserDataActivity;
import com.privatra.author.ui.activity.ContributionFeeActivity;
import com.privatra.author.ui.activity.SettingActivity;
import com.privatra.author.ui.presenter.PersonPresenter;
import com.privatra.author.ui.view.PersonView;
import com.privatra.author.ui.widget.MySwipeRefreshLayout;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.privatra.author.utils.UploadIconUtils;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.zhangteng.androidpermission.AndroidPermission;
import com.zhangteng.androidpermission.callback.Callback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PersonFragment extends BaseLazyFragment<PersonPresenter> implements PersonView.View, WbShareCallback {

    private TextView tv_title;
    private TextView tv_nickname;
    private ImageView btn_set;
    private RelativeLayout rl_user_data;
    private RelativeLayout rl_certification;
    private RelativeLayout rl_contribution_fee;
    private RelativeLayout rl_help;
    private RelativeLayout rl_avatar;
    private RelativeLayout rl_recommend;
    private TextView tv_contribution_fee;
    private TextView tv_certification_tip;
    private TextView tv_editor;
    private ImageView iv_copy;
    private ImageView iv_editor_next;
    private ImageView iv_avatar;
    private MySwipeRefreshLayout smartRefreshLayout;
    private ImageView iv_photo;
    private TextView tv_text_degree;
    private ShareDialog shareDialog;
    private TwoChooseDialog avatarDialog;
    /**
     * Labels for the avatar chooser; the first is handled as tv_degree1 (camera) and the second as
     * tv_degree2 (album).
     */
    private String[] avatarChooseList = new String[]{"照相", "从相册中选择"};
    /**
     * The editor's QQ number, set by setInfo and read by the copy and chat actions; it stays null
     * until author info has been shown once.
     */
    private String editor_qq;
    /**
     * Number of filled contact fields (QQ, phone, email), from 0 to 3, recomputed on every setInfo
     * call.
     */
    private int degree = 0;
    /**
     * 1 when the bank record reports readonly == 1, otherwise 0; added to degree so four items
     * give 100%.
     */
    private int getBankInfo = 0;
    /**
     * Kept as a field because the permission tip dialog's click handler calls execute() on the
     * instance checkPermission just built.
     */
    AndroidPermission androidPermission;
    /**
     * Holds the RxBus subscriptions made in setListener so onDestroyView can drop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Any exception from fitting the title bar under the status bar is printed, and the rest
        // of the view setup still runs.
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title = getView(R.id.tv_title);
        tv_nickname = getView(R.id.tv_nickname);
        btn_set = getView(R.id.iv_right_op);
        rl_user_data = getView(R.id.rl_user_data);
        rl_certification = getView(R.id.rl_certification);
        rl_contribution_fee = getView(R.id.rl_contribution_fee);
        rl_help = getView(R.id.rl_help);
        rl_avatar = getView(R.id.rl_avatar);
        rl_recommend = getView(R.id.rl_recommend);

        tv_contribution_fee = getView(R.id.tv_contribution_fee);
        tv_certification_tip = getView(R.id.tv_certification_tip);
        tv_editor = getView(R.id.tv_editor);
        iv_copy = getView(R.id.iv_copy);
        iv_editor_next = getView(R.id.iv_editor_next);
        iv_avatar = getView(R.id.iv_avatar);
        smartRefreshLayout = getView(R.id.refreshLayout);
        iv_photo = getView(R.id.iv_photo);
        tv_text_degree = getView(R.id.tv_text_degree);

        btn_set.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.My_Page));
        btn_set.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_set_blue));


    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_user_data.setOnClickListener(onDoubleClickListener);
        btn_set.setOnClickListener(onDoubleClickListener);
        rl_certification.setOnClickListener(onDoubleClickListener);
        rl_contribution_fee.setOnClickListener(onDoubleClickListener);
        rl_help.setOnClickListener(onDoubleClickListener);
        rl_recommend.setOnClickListener(onDoubleClickListener);
        rl_avatar.setOnClickListener(onDoubleClickListener);
        iv_copy.setOnClickListener(onDoubleClickListener);
        iv_editor_next.setOnClickListener(onDoubleClickListener);

        // A refreshUserInfo event carries a fresh entity that is drawn directly; events with a
        // null entity are ignored.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.refreshUserInfo.class).subscribe(new Consumer<EpubEvent.refreshUserInfo>() {
            @Override
            public void accept(EpubEvent.refreshUserInfo refreshUserInfo) throws Exception {
                AuthorInfoEntity userInfoEntity = refreshUserInfo.getAuthorInfoEntity();
                if (userInfoEntity != null) {
                    setInfo(userInfoEntity);
                }
            }
        }));

        // Any refreshBankInfo event only triggers a new bank request; the percentage updates when
        // getAuthorBankInfoResponse arrives.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.refreshBankInfo.class).subscribe(refreshBankInfo -> mPresenter.getAuthorBankInfo()));

        smartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only requests user info. The bank part of the percentage keeps its last
                // value.
                mPresenter.getUserInfo();
            }
        });

        // The first bank request and the cached profile render happen here, so the page is filled
        // before any network response comes back.
        mPresenter.getAuthorBankInfo();
        initUserInfo();

        // When a WeChat share response arrives, the share dialog is closed, the same way
        // onComplete does it for Weibo.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(EpubEvent.WXShareResponse.class).subscribe(new Consumer<EpubEvent.WXShareResponse>() {
            @Override
            public void accept(EpubEvent.WXShareResponse wxShareResponse) throws Exception {
                if(shareDialog != null){
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }
            }
        }));
    }

    private void initUserInfo() {
        // Reads the author JSON cached under the key "AuthorInfoEntity"; an empty string means
        // nothing is cached and the view stays as it is.
        String s = SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "");
        if (!s.isEmpty()) {
            AuthorInfoEntity authorInfoEntity = GsonUtil.fromJson(s, AuthorInfoEntity.class);
            setInfo(authorInfoEntity);
        }
    }

    /**
     * Redraws every profile field from one entity. It expects getBianji() to be non-null, because
     * the editor QQ is read from it without a check.
     */
    private void setInfo(AuthorInfoEntity userInfoEntity) {
        tv_nickname.setText("笔名：" + userInfoEntity.getAuthorname());
        // A verified author gets an empty hint, so an older hint cannot stay visible after
        // verification.
        if (!userInfoEntity.getRealnameisok()) {
            tv_certification_tip.setText("认证后可获得更多福利");
        } else {
            tv_certification_tip.setText("");
        }

        editor_qq = userInfoEntity.getBianji().getQq();
        // When QQ is installed, the chat arrow is shown and tapping opens a chat. Otherwise the
        // copy icon is shown and tapping copies the number.
        if (QQApi.getInstance().getApi().isQQInstalled(mContext)) {
            tv_editor.setText("QQ:" + userInfoEntity.getBianji().getQq() + " 点击跳转");
            iv_editor_next.setVisibility(View.VISIBLE);
            iv_copy.setVisibility(View.GONE);
        } else {
            iv_copy.setVisibility(View.VISIBLE);
            iv_editor_next.setVisibility(View.GONE);
            tv_editor.setText("QQ:" + userInfoEntity.getBianji().getQq() + " 点击复制");
        }
        // When the avatar is null, both avatar images keep whatever they showed before.
        if (userInfoEntity.getAvatar() != null) {
            // the default avatar placeholder shows the built-in photo instead of loading the URL
            if (userInfoEntity.getAvatar().startsWith("http://img1.author-media.example:8000/avatar//?_t")) {
                iv_photo.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.getInstance().loadAvaImage(userInfoEntity.getAvatar(), iv_avatar);
                iv_photo.setVisibility(View.GONE);
            }
        }

        tv_contribution_fee.setText(userInfoEntity.getGaofeistatus());

        // degree is reset before counting so repeated calls do not add up. getBankInfo is left
        // alone because only the bank response owns it.
        degree = 0;
        if (userInfoEntity.getQq() != null && !userInfoEntity.getQq().isEmpty()) {
            degree++;
        }
        if (userInfoEntity.getPhone() != null && !userInfoEntity.getPhone().isEmpty()) {
            degree++;
        }
        if (userInfoEntity.getEmail() != null && !userInfoEntity.getEmail().isEmpty()) {
            degree++;
        }
        // Each item adds 25%. For example, QQ and phone filled plus a readonly bank record gives
        // (2 + 1) * 25 = 75%.
        tv_text_degree.setText("填写完整个人资料，方便签约，完成度" + (degree + getBankInfo) * 25 + "%");

    }

    /**
     * One listener serves every clickable view on the page and dispatches on the view id.
     */
    OnDoubleClickListener2 onDoubleClickListener = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_user_data:
                    startActivity(new Intent(mContext, ConsummateUserDataActivity.class));
                    break;
                case R.id.iv_right_op:
                    startActivity(new Intent(mContext, SettingActivity.class));
                    break;
                case R.id.rl_certification:
                    startActivity(new Intent(mContext, CertificationActivity.class));
                    break;
                case R.id.rl_contribution_fee:
                    startActivity(new Intent(mContext, ContributionFeeActivity.class));
                    break;
                case R.id.rl_help:
                    Tools.openWebActivity(mContext, Constant.FILE_DATA + Constant.router_help);
                    break;
                case R.id.rl_avatar:
                    // When the permissions are not granted, only the tip dialog appears. Its
                    // button asks for them, and the chooser does not open on this tap, so the user
                    // has to tap again.
                    if (!checkPermission()) {
                        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(mContext);
                        permissionTipDialog.setViewClickListener(() -> {
                            androidPermission.execute();
                            permissionTipDialog.dismiss();
                        });
                        permissionTipDialog.show();
                        // The tip text is set after show().
                        permissionTipDialog.setTip("“" + getString(R.string.app_name) + "“想申请您的相机和存储权限，用于拍摄照片或调取照片实现更换头像功能");
                        break;
                    }

                    // The chooser dialog is built once and reused for later taps.
                    if (avatarDialog == null) {
                        avatarDialog = new TwoChooseDialog(mContext);
                        avatarDialog.setViewClickListener(new TwoChooseDialog.ViewClickListener() {
                            @Override
                            public void clickListener(View view, String id) {
                                switch (view.getId()) {
                                    case R.id.tv_degree1:
                                        // 选择照相
                                        UploadIconUtils.getInstance().openCamera(getActivity());
                                        break;
                                    case R.id.tv_degree2:
                                        // 从相册中选择
                                        UploadIconUtils.getInstance().openAlbum(getActivity());
                                        break;
                                }
                            }
                        });
                    }
                    avatarDialog.show();
                    // The two labels are passed in on every show.
                    avatarDialog.setDataList(avatarChooseList);
                    break;
                case R.id.rl_recommend:
                    // The share dialog is created lazily and kept, so the RxBus handler and
                    // onComplete can close the same instance.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(mContext, getActivity());
                    }
                    shareDialog.show();
                    break;
                case R.id.iv_copy:
                    ClipData clipData = ClipData.newPlainText("text", editor_qq);
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(clipData);
                    MyToast.showShortToast(mContext, "已复制QQ");
                    break;
                case R.id.iv_editor_next:
                    try {
                        // The mqqwpa URI opens a QQ chat with the editor's number. If nothing can
                        // handle it, startActivity throws and the user gets a toast instead.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + editor_qq;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        MyToast.showShortToast(mContext, "请检查是否安装QQ");
                    }

                    break;
            }
        }
    };

    /**
     * Builds a new AndroidPermission for the permissions of the current API level, stores it in
     * androidPermission, and returns whether they are all granted already. This must run before
     * androidPermission.execute() is called from the tip dialog.
     */
    private boolean checkPermission() {
        //检测相机权限和文件读写权限
        androidPermission = new AndroidPermission.Buidler()
                .with(mActivity)
                .permission(getPermissions())
                .callback(new Callback() {
                    @Override
                    public void failure(Activity activity) {
                    }

                    @Override
                    public void nonExecution(Activity activity) {
                    }

                    @Override
                    public void success(Activity activity) {

                    }
                }).build();
        return androidPermission.checkPermission();
    }

    private String[] getPermissions() {

        String[] permsion;

        // Below API 33 (TIRAMISU) the camera and broad storage permissions are requested. From API
        // 33 on, image and video media permissions replace storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permsion = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permsion = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        }
        return permsion;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, so
        // setListener can add new ones if the view is created again. It runs before super so no
        // event reaches views that are being released.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void getUserResponse(Response<AuthorInfoEntity> userInfoEntityResponse) {
        // The spinner stops for every response, including null or failed ones.
        smartRefreshLayout.setRefreshing(false);
        // On status 1 the page reloads from the cached JSON, not from the response body.
        if (userInfoEntityResponse != null && userInfoEntityResponse.getStatus() == 1) {
            initUserInfo();
        }
    }

    @Override
    public void updateResponse(Response downRes) {
        // Shows the server's message text as a toast.
        MyToast.showShortToast(mContext, downRes.getMessage());
    }

    @Override
    public void getAuthorBankInfoResponse(Response<BankInfo> response) {
        if (response != null) {
            // Any null in the result chain throws here. The exception is caught, getBankInfo stays
            // at 0 and the percentage text is not redrawn.
            try {
                getBankInfo = 0;
                if (response.getResult().getAuthorfile().getBank().getReadonly() == 1) {
                    getBankInfo += 1;
                }
                // Uses the current degree from the last setInfo call, so the total is right
                // whichever response came last.
                tv_text_degree.setText("填写完整个人资料，方便签约，完成度" + (degree + getBankInfo) * 25 + "%");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with data carries the chosen picture paths under "PICKER_PATH". These
        // are uploaded, and the returned file value is sent to the presenter as the new icon.
        if (requestCode == 100 && data != null) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("PICKER_PATH");
            String tagFile = UploadIconUtils.getInstance().uploadFile(mSelectPath, mContext);
            mPresenter.updateIcon(tagFile);
        } else {
            // Every other result, including code 100 with null data, goes to the Weibo SDK, which
            // reports back through onComplete, onError or onCancel on this fragment.
            WbApi.getInstance().getApi().doResultIntent(data, this);
        }
    }

    @Override
    public void onComplete() {
        if(shareDialog != null){
            if(shareDialog.isShowing()){
                shareDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {
        // A cancelled share only shows a toast and leaves the share dialog open.
        MyToast.showShortToast(mContext, "分享取消");
    }
}

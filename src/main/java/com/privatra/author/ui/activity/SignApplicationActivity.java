/*
 * Lets an author fill in a signing application for one book and keeps an unsent draft in
 * SharedPreferences between visits. The book arrives as a serialized intent extra. Its bid and
 * category name form the preference key, and the SignInfoEntity is stored as JSON under that key.
 * Choice rows update the shared entity through one reusable two-option dialog. Text rows open
 * editor screens whose results come back through onActivityResult, matched by request codes
 * 1001–1007. The mEdit flag records any change, so back and save write the draft only when needed,
 * and a successful submit through SignPresenter blanks the draft and asks the work list to
 * refresh.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.dialog.GeneralConfirmDialog;
import com.privatra.author.dialog.TwoChooseDialog;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SignInfoEntity;
import com.privatra.author.ui.presenter.SignPresenter;
import com.privatra.author.ui.view.SignView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;

public class SignApplicationActivity extends BaseActivity <SignPresenter> implements SignView.View, View.OnClickListener{

    /**
     * Each TextView mirrors one field of signInfoEntity; showContent and onActivityResult keep
     * them in step.
     */
    private TextView tv_age,tv_contract,tv_character,tv_blurb,tv_setting,tv_plot,tv_selling_point,tv_intro;
    private ImageView iv_close;
    private BookEntity bookEntity;
    /**
     * Set from the "reapply" extra; it only decides whether the reapply tip banner is shown.
     */
    private boolean mReapply = false;
    private RelativeLayout rl_reapply_tip;
    /**
     * Index order matters: showContent maps above18 == 1 to index 1, and the dialog's first option
     * stores 0, so reordering breaks the mapping.
     */
    private String[] ageList = new String[]{"Under 18", "18 and above"};
    /**
     * Index 0 pairs with is_exclusive == 1 both in showContent and in the contract dialog.
     */
    private String[] contractList = new String[]{"Exclusive", "Non-Exclusive"};
    /**
     * One dialog instance serves both the age row and the contract row; each opening replaces its
     * list and its listener.
     */
    private TwoChooseDialog twoChooseDialog;
    /**
     * Working copy of the form, loaded from the draft, taken from the server response or created
     * new; every edit writes into it.
     */
    private SignInfoEntity signInfoEntity;
    /**
     * Turns true after any dialog pick or accepted editor result, and decides whether iv_save and
     * onBackPressed write the draft.
     */
    private boolean mEdit = false;
    /**
     * Created on the first submit tap and reused afterwards.
     */
    private GeneralConfirmDialog submitDialog;

    @Override
    protected SignPresenter initPresenter() {
        return new SignPresenter();
    }

    @Override
    protected void configViews() {
        TextView title_text = getView(R.id.tv_title);
        title_text.setText("Application Form");
        rl_reapply_tip  = findViewById(R.id.rl_reapply_tip);
        tv_age = findViewById(R.id.tv_age);
        tv_contract = findViewById(R.id.tv_contract);
        tv_character = findViewById(R.id.tv_character);
        tv_blurb = findViewById(R.id.tv_blurb);
        tv_setting = findViewById(R.id.tv_setting);
        tv_plot = findViewById(R.id.tv_plot);
        tv_selling_point = findViewById(R.id.tv_selling_point);
        tv_intro = findViewById(R.id.tv_intro);
        iv_close = findViewById(R.id.iv_close);
        // Method reference, so the back arrow goes through the same onClick dispatch as the other
        // rows.
        iv_back_op.setOnClickListener(this:: onClick);
    }

    @Override
    protected void initData() {
        // Callers must pass a BookEntity under this key; without it getSerializableExtra returns
        // null and building the key below throws.
        bookEntity = (BookEntity) getIntent().getSerializableExtra("BookEntity");
        mReapply = getIntent().getBooleanExtra("reapply", false);
        if(mReapply){
            rl_reapply_tip.setVisibility(View.VISIBLE);
        }
        twoChooseDialog = new TwoChooseDialog(mContext);
        // Draft key example: bid 42 with catename "Romance" gives "42-Romance", so each book and
        // category keeps its own draft.
        String key = bookEntity.getBid() + "-" + bookEntity.getCatename();
        String entity = SharedPreferencesUtil.getInstance().getString(key, "");
        // An empty string means no draft; it is both the default here and what a successful submit
        // writes back.
        if(!entity.isEmpty()){
            signInfoEntity = GsonUtil.fromJson(entity, SignInfoEntity.class);
            showContent(signInfoEntity);
        }else{
            // No draft yet, so start from a new entity; checkFill refuses submission until each
            // required getter returns non-null.
            signInfoEntity = new SignInfoEntity();
        }
    }

    /**
     * Copies the entity into the form. above18 == 1 shows "18 and above" and any other value shows
     * "Under 18". is_exclusive == 1 shows "Exclusive" and any other value shows "Non-Exclusive".
     * Null text fields are shown as empty strings.
     */
    void showContent(SignInfoEntity signInfoEntity){
        if(signInfoEntity.getAbove18() == 1){
            tv_age.setText(ageList[1]);
        }else{
            tv_age.setText(ageList[0]);
        }
        if(signInfoEntity.getIs_exclusive() == 1){
            tv_contract.setText(contractList[0]);
        }else{
            tv_contract.setText(contractList[1]);
        }
        tv_character.setText(signInfoEntity.getMain_characters() == null ? "" : signInfoEntity.getMain_characters());
        tv_blurb.setText(signInfoEntity.getBlurb() == null ? "" : signInfoEntity.getBlurb());
        tv_setting.setText(signInfoEntity.getSetting() == null ? "" : signInfoEntity.getSetting());
        tv_plot.setText(signInfoEntity.getPlot() == null ? "" : signInfoEntity.getPlot());
        tv_selling_point.setText(signInfoEntity.getSelling_points() == null ? "" : signInfoEntity.getSelling_points());
        tv_intro.setText(signInfoEntity.getPersonal_introduction() == null ? "" : signInfoEntity.getPersonal_introduction());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; text rows launch an editor with a request code that
        // onActivityResult maps back to the field.
        switch (v.getId()) {
            case R.id.iv_back_op:
                onBackPressed();
                break;
            case R.id.iv_close:
                rl_reapply_tip.setVisibility(View.GONE);
                break;
            // Writes the draft only when something changed, then closes. finish() does not pass
            // through onBackPressed, so the draft is written once and no refresh event is posted
            // on this path.
            case R.id.iv_save:
                if(mEdit){
                    String key = bookEntity.getBid() + "-" + bookEntity.getCatename();
                    String entity = GsonUtil.getInstance().toJson(signInfoEntity);
                    SharedPreferencesUtil.getInstance().putString(key, entity);
                    MyToast.showShortToast(mContext, "Saved Successfully!");
                }
                finish();
                break;
            case R.id.iv_submit:
                // The confirmation dialog appears only when every required field is non-null; the
                // real submit runs in the dialog callback, and its outcome arrives in
                // submitResponse.
                if(checkFill()){
                    if(submitDialog == null){
                        submitDialog = new GeneralConfirmDialog(mContext);
                    }
                    submitDialog.show();
                    submitDialog.setTitle("Are you sure you want to submit?");
                    // The listener is replaced on each tap, so only the latest registration calls
                    // mPresenter.submit.
                    submitDialog.setIoListener(new IOListener() {
                        @Override
                        public void clickListener(Object o) {
                            mPresenter.submit(bookEntity.getBid(), signInfoEntity);
                        }
                    });
                }else{
                    MyToast.showShortToast(mContext, "There are required fields missing.");
                }

                break;
            case R.id.rl_age:
                twoChooseDialog.show();
                // The list and listener are reset on every opening because the contract row reuses
                // the same dialog.
                twoChooseDialog.setDataList(ageList);
                twoChooseDialog.setViewClickListener(new TwoChooseDialog.ViewClickListener() {
                    @Override
                    public void clickListener(View view, String title) {
                        switch (view.getId()){
                            // The first option ("Under 18") stores 0 and the second stores 1,
                            // matching showContent's mapping.
                            case R.id.tv_degree1:
                                signInfoEntity.setAbove18(0);
                                break;
                            case R.id.tv_degree2:
                                signInfoEntity.setAbove18(1);
                                break;
                        }
                        // Any tap in the dialog counts as an edit, even one that reselects the
                        // current value.
                        mEdit = true;
                        tv_age.setText(title);
                    }
                });
                break;
            case R.id.rl_contract:
                twoChooseDialog.show();
                twoChooseDialog.setDataList(contractList);
                twoChooseDialog.setViewClickListener(new TwoChooseDialog.ViewClickListener() {
                    @Override
                    public void clickListener(View view, String title) {
                        switch (view.getId()){
                            // The first option ("Exclusive") stores 1 and the second stores 0.
                            case R.id.tv_degree1:
                                signInfoEntity.setIs_exclusive(1);
                                break;
                            case R.id.tv_degree2:
                                signInfoEntity.setIs_exclusive(0);
                                break;
                        }
                        mEdit = true;
                        tv_contract.setText(title);
                    }
                });
                break;
            case R.id.rl_character:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                intent.putExtra("title", "Main Characters");
                intent.putExtra("hint", "including their " + "ages, roles and relations with each other");
                // The editor receives the current value as "content" so it can prefill; an unset
                // field passes null.
                intent.putExtra("content", signInfoEntity.getMain_characters());
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.rl_blurb:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                intent.putExtra("title", "Blurb");
                intent.putExtra("hint", "Please write an " + "appealing and unique blurb for your book to attract readers");
                intent.putExtra("content", signInfoEntity.getBlurb());
                startActivityForResult(intent, 1002);
                break;
            }
            case R.id.rl_setting:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                intent.putExtra("title", "Setting");
                intent.putExtra("hint",  "May include " + "culture, historical period, geography and hour");
                intent.putExtra("content", signInfoEntity.getSetting());
                startActivityForResult(intent, 1003);
                break;
            }
            case R.id.rl_plot:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                intent.putExtra("title", "Plot");
                intent.putExtra("hint",  "Please display as " + "detailed as possible with at least 500 words, including the start, the " + "development, the climax, the end, and the main conflicts");
                intent.putExtra("content", signInfoEntity.getPlot());
                startActivityForResult(intent, 1004);
                break;
            }
            // Story info covers several fields, so the whole entity is sent serialized and comes
            // back whole under request code 1005.
            case R.id.rl_story_info:{
                Intent intent = new Intent(mContext, StoryInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signInfoEntity", signInfoEntity);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1005);
                break;
            }
            case R.id.rl_selling_point:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                // This editor gets no "hint" extra.
                intent.putExtra("title", "Selling points of your story");
                intent.putExtra("content", signInfoEntity.getSelling_points());
                startActivityForResult(intent, 1006);
                break;
            }
            case R.id.rl_intro:{
                Intent intent = new Intent(mContext, EditApplicationInfoActivity.class);
                intent.putExtra("title", "Personal Introduction");
                intent.putExtra("hint",  "Please provide a brief personal introduction, including your nationality, gender " + "(if you’d like to tell us), age, occupation, how long you have been writing and other info that " +
                        "you’re willing to share with us");
                intent.putExtra("content", signInfoEntity.getPersonal_introduction());
                startActivityForResult(intent, 1007);
                break;
            }
            case R.id.rl_info:{
                Intent intent = new Intent(mContext, BasicInfoActivity.class);
                // Started without a request code, so nothing from this screen flows back into the
                // form.
                intent.putExtra("title", bookEntity.getCatename());
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editors signal acceptance with result code 1 rather than RESULT_OK; any other code, such
        // as a plain back press, leaves the form untouched.
        if(resultCode == 1){
            mEdit = true;
            if(requestCode == 1005){
                // Replaces the whole working entity with the copy that StoryInfoActivity edited.
                signInfoEntity = (SignInfoEntity) data.getSerializableExtra("signInfoEntity");
            }else{
                // Every other request code comes from EditApplicationInfoActivity, which returns
                // one string under "result"; the matching TextView and entity field are updated
                // together.
                String result = data.getStringExtra("result");
                if(requestCode == 1001){
                    tv_character.setText(result);
                    signInfoEntity.setMain_characters(result);
                }else if(requestCode == 1002){
                    tv_blurb.setText(result);
                    signInfoEntity.setBlurb(result);
                }else if(requestCode == 1003){
                    tv_setting.setText(result);
                    signInfoEntity.setSetting(result);
                }else if(requestCode == 1004){
                    tv_plot.setText(result);
                    signInfoEntity.setPlot(result);
                }else if(requestCode == 1006){
                    tv_selling_point.setText(result);
                    signInfoEntity.setSelling_points(result);
                }else if(requestCode == 1007){
                    tv_intro.setText(result);
                    signInfoEntity.setPersonal_introduction(result);
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signing_application;
    }


    private boolean checkFill(){
        // Submission rule: the six text fields and genre_tags must be non-null. Empty strings
        // pass, and the age and contract flags are not checked. genre_tags has no row of its own
        // here and arrives with the entity from the story info screen.
        if(signInfoEntity.getMain_characters() != null
            && signInfoEntity.getBlurb() != null
            && signInfoEntity.getSetting() != null
            && signInfoEntity.getPlot() != null
            && signInfoEntity.getGenre_tags() != null
            && signInfoEntity.getSelling_points() != null
            && signInfoEntity.getPersonal_introduction() != null
        ){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void submitResponse(Response<Object> response) {
        // The server message is toasted whatever the status. On status 1 the draft is blanked with
        // an empty string, which initData reads as no draft, then the work list is told to refresh
        // and the screen closes.
        MyToast.showShortToast(mContext, response.getMessage());
        if(response.getStatus() == 1){
            String key = bookEntity.getBid() + "-" + bookEntity.getCatename();
            SharedPreferencesUtil.getInstance().putString(key, "");
            RxBus.getInstance().post(new EpubEvent.refreshWorkList());
            finish();
        }
    }

    @Override
    public void getsignSuccess(Response<SignInfoEntity> response) {
        showContextView();
        if(response.getStatus() == 1){
            signInfoEntity = response.getResult();
            showContent(signInfoEntity);
        }
    }

    @Override
    public void getSignFail() {
        showContextView();
        // Uses the device's current network state to tell no connection apart from a server that
        // did not answer.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            MyToast.showShortToast(mContext,"no Network");
        } else {
            MyToast.showShortToast(mContext,"no response");
        }
    }

    @Override
    public void onBackPressed() {
        // Back writes the draft under the same key as save and also posts a work list refresh;
        // with no edits it just goes back.
        if(mEdit){
            String key = bookEntity.getBid() + "-" + bookEntity.getCatename();
            String entity = GsonUtil.getInstance().toJson(signInfoEntity);
            SharedPreferencesUtil.getInstance().putString(key, entity);
            MyToast.showShortToast(mContext, "Saved Successfully!");
            RxBus.getInstance().post(new EpubEvent.refreshWorkList());
        }
        super.onBackPressed();
    }

}

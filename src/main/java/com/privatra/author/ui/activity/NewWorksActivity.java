/*
 * Builds the screen for creating a new work or editing an existing one, chosen by whether the
 * launching intent carries a BookEntity. Create mode restores a saved draft or starts an empty
 * NewWorkEntity, while edit mode rebuilds that entity from the WorkDetail the presenter returns.
 * In both modes setClassType matches the presenter's class tree against the entity. Title, intro
 * and tags are edited in child activities whose results flow back through onActivityResult into
 * mNewWorkEntity, and canCreate is re-checked each time to tint the submit button. Unsaved
 * create-mode changes can be kept as a JSON draft in shared preferences on back press, and are
 * cleared once the add call succeeds.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.CommitTipDialog;
import com.privatra.author.dialog.TypeDialog;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.entity.NewWorkEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.WorkDetail;
import com.privatra.author.tools.Tools;
import com.privatra.author.ui.presenter.EditWorksPresenter;
import com.privatra.author.ui.view.EditWorksView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.NetWorkUtils;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * Receives the presenter's replies through the EditWorksView callbacks and handles row taps itself
 * in onClick.
 */
public class NewWorksActivity extends BaseActivity<EditWorksPresenter> implements EditWorksView.View, View.OnClickListener {

    private TextView tv_title;
    private TextView tv_book_name;
    private TextView tv_book_name_tip;
    private TextView tv_book_intro;
    private TextView tv_book_intro_tip;
    private TextView tv_genre;
    private TextView tv_tag1;
    private TextView tv_tag2;
    private TextView tv_tag3;
    private TextView tv_tag_hint;
    private TextView tv_editor;
    private TextView tv_status;
    private TextView tv_sign_status;
    private ImageView tv_genre_next;
    private LinearLayout ll_tip;
    private RelativeLayout rl_create;
    private TextView tv_tip;
    private View layout_no_work;

    private View line_editor;
    private View line_works_status;
    private View line_status;
    private View line_sign_status;
    private RelativeLayout rl_editor;
    private RelativeLayout rl_works_status;
    private RelativeLayout rl_status;
    private RelativeLayout rl_sign_status;
    private ImageView tv_sign_status_next;
    private TextView tv_works_status;
    private ImageView tv_book_name_next;
    private ImageView tv_works_status_next;
    private ImageView tv_status_next;

    /**
     * Set once the user changes any field through a child screen or the genre dialog; together
     * with create mode it decides whether leaving prompts to keep a draft.
     */
    private boolean mModify = false;
    /**
     * True only in edit mode, set by showEditContent; it locks the name and genre rows and is
     * passed to child screens as editWork.
     */
    private boolean mEditwork = false;

    /**
     * Non-null means edit mode; it comes from the launching intent and supplies the bid for the
     * detail request and for the edited entity.
     */
    private BookEntity bookEntity;

    private TypeDialog typeDialog;
    /**
     * Working model submitted to addWork or editWork; it is replaced wholesale in
     * getWorkDetailSuccess, so fields set on an earlier instance are dropped.
     */
    private NewWorkEntity mNewWorkEntity;
    /**
     * Gender, class and subclass tree from getClassAndTags; null until that call succeeds, and
     * handed to the genre dialog when the dialog is first built.
     */
    private List<ClassEntity> mClassEntityList;

    private CommitTipDialog commitTipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_works;
    }

    @Override
    protected EditWorksPresenter initPresenter() {
        return new EditWorksPresenter();
    }

    @Override
    protected void configViews() {
        // The loading view stays up until getClassSuccess, getWorkDetailSuccess or getfail calls
        // showContextView.
        showLoadView(0);

        tv_title = getView(R.id.tv_title);
        tv_book_name = getView(R.id.tv_book_name);
        tv_book_name_tip = getView(R.id.tv_book_name_tip);
        tv_book_intro = getView(R.id.tv_book_intro);
        tv_book_intro_tip = getView(R.id.tv_book_intro_tip);
        tv_genre = getView(R.id.tv_genre);
        tv_tag1 = getView(R.id.tv_tag1);
        tv_tag2 = getView(R.id.tv_tag2);
        tv_tag3 = getView(R.id.tv_tag3);
        tv_tag_hint = getView(R.id.tv_tag_hint);

        line_editor = getView(R.id.line_editor);
        line_works_status = getView(R.id.line_works_status);
        line_status = getView(R.id.line_status);
        line_sign_status = getView(R.id.line_sign_status);

        rl_editor = getView(R.id.rl_editor);
        rl_works_status = getView(R.id.rl_works_status);
        rl_status = getView(R.id.rl_status);
        rl_sign_status = getView(R.id.rl_sign_status);

        tv_editor = getView(R.id.tv_editor);
        tv_status = getView(R.id.tv_status);
        tv_sign_status = getView(R.id.tv_sign_status);
        tv_genre_next = getView(R.id.tv_genre_next);
        ll_tip = getView(R.id.ll_tip);
        rl_create = getView(R.id.rl_create);
        tv_tip = getView(R.id.tv_tip);
        layout_no_work = getView(R.id.layout_no_work);
        tv_sign_status_next = getView(R.id.tv_sign_status_next);
        tv_works_status = getView(R.id.tv_works_status);
        tv_book_name_next = getView(R.id.tv_book_name_next);
        tv_works_status_next = getView(R.id.tv_works_status_next);
        tv_status_next = getView(R.id.tv_status_next);
        tv_works_status = getView(R.id.tv_works_status);

        iv_back_op.setOnClickListener(this::onClick);
        // Double-tap guarded submit: edit mode sends the entity without the canCreate check, and
        // create mode sends it only when title, intro and tags are all filled.
        rl_create.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bookEntity != null) {
                    mPresenter.editWork(mNewWorkEntity);
                } else {
                    if (canCreate()) {
                        mPresenter.addWork(mNewWorkEntity);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        bookEntity = (BookEntity) getIntent().getSerializableExtra("BookEntity");
        if (bookEntity != null) {
            showEditContent(bookEntity);
        } else {
            tv_title.setText("新增作品");
            ll_tip.setVisibility(View.VISIBLE);
            rl_create.setVisibility(View.VISIBLE);
            // A non-empty value is the JSON that onBackPressed stored from an earlier unfinished
            // entity; an empty string means there is no draft.
            String draftData = SharedPreferencesUtil.getInstance().getString("draftData", "");
            if (!draftData.isEmpty()) {
                mNewWorkEntity = GsonUtil.fromJson(draftData, NewWorkEntity.class);
                tv_book_name.setText(mNewWorkEntity.getTitle() != null ? mNewWorkEntity.getTitle() : "");
                tv_book_intro.setText(getTwoWords(mNewWorkEntity.getBlurb()));
                // The genre text is built only when a class was picked; gender and subclass are
                // read alongside it because the dialog sets all three together.
                if (mNewWorkEntity.getClassType() != null) {
                    tv_genre.setText(mNewWorkEntity.getGenderType().getSmalltitle() + " - " + mNewWorkEntity.getClassType().getTitle()
                            + " - " + mNewWorkEntity.getSubClassType().getTitle());
                }

                if (mNewWorkEntity.getTags() != null && !mNewWorkEntity.getTags().isEmpty()) {
                    tv_tag_hint.setVisibility(View.GONE);
                    // Up to three tags are shown. A list shorter than three ends the checks with
                    // an index exception that the empty catch absorbs, so only the tags present
                    // appear: for "a,b" tv_tag1 and tv_tag2 show and tv_tag3 keeps its prior
                    // visibility.
                    String[] tags = mNewWorkEntity.getTags().split(",");
                    try {
                        if (tags[0] != null) {
                            tv_tag1.setVisibility(View.VISIBLE);
                            tv_tag1.setText(tags[0]);
                        }
                        if (tags[1] != null) {
                            tv_tag2.setVisibility(View.VISIBLE);
                            tv_tag2.setText(tags[1]);
                        }
                        if (tags[2] != null) {
                            tv_tag3.setVisibility(View.VISIBLE);
                            tv_tag3.setText(tags[2]);
                        }
                    } catch (Exception e) {

                    }
                }

                // Restores the submit button tint for the loaded draft; the boolean result is not
                // needed here.
                canCreate();
            } else {
                mNewWorkEntity = new NewWorkEntity();
            }
        }
        // Requested in both modes. In edit mode this reply and the detail reply can come in either
        // order, and setClassType runs after each, so whichever arrives second completes the
        // genre.
        mPresenter.getClassAndTags();
    }

    /**
     * Switches the screen to edit mode: it shows the editor, status and signing rows, hides the
     * arrows of rows that cannot be opened, and starts the detail request.
     */
    private void showEditContent(BookEntity bookEntity) {
        tv_title.setText("修改作品信息");
        line_editor.setVisibility(View.VISIBLE);
        line_works_status.setVisibility(View.VISIBLE);
        line_status.setVisibility(View.VISIBLE);
        line_sign_status.setVisibility(View.VISIBLE);

        rl_editor.setVisibility(View.VISIBLE);
        rl_works_status.setVisibility(View.VISIBLE);
        rl_status.setVisibility(View.VISIBLE);
        rl_sign_status.setVisibility(View.VISIBLE);

        tv_book_name_next.setVisibility(View.INVISIBLE);
        tv_works_status_next.setVisibility(View.INVISIBLE);
        tv_status_next.setVisibility(View.INVISIBLE);
        tv_sign_status_next.setVisibility(View.INVISIBLE);
        tv_genre_next.setVisibility(View.INVISIBLE);

        showLoadView(0);
        mPresenter.getWorksDatail(bookEntity.getBid());
        mEditwork = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_op:
                onBackPressed();
                break;
            case R.id.tv_more:
                Tools.openWebActivity(this, Constant.router_link.replace("{id}", "1349"));
                break;
            case R.id.rl_book_name:
                // The name can be changed only when creating; in edit mode this row does nothing.
                if (!mEditwork) {
                    Intent intent = new Intent(mContext, EditBookNameActivity.class);
                    intent.putExtra("key", tv_book_name.getText());
                    intent.putExtra("title", tv_book_name_tip.getText());
                    intent.putExtra("editWork", mEditwork);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.rl_book_intro:
                Intent intent1 = new Intent(mContext, EditBookIntroActivity.class);
                // The full stored blurb is passed in, not the two-word preview shown on the row.
                intent1.putExtra("key", mNewWorkEntity.getBlurb());
                intent1.putExtra("title", tv_book_intro_tip.getText());
                intent1.putExtra("editWork", mEditwork);
                // The bid is attached only once the detail has loaded, so the child screen can act
                // on the existing work.
                if (mWorkDetail != null) {
                    intent1.putExtra("bid", mWorkDetail.getBid());
                }
                startActivityForResult(intent1, 1002);
                break;
            case R.id.rl_genre:
                if (!mEditwork) {// 修改不可修改分类
                    // The dialog is built once, with the class list as it is at the first tap;
                    // later taps reuse it and only replace its listener.
                    if (typeDialog == null) {
                        typeDialog = new TypeDialog(mContext, mClassEntityList);
                    }
                    typeDialog.setViewClickListener(new TypeDialog.ViewClickListener() {
                        @Override
                        public void clickListener(ClassEntity classEntity, ClassEntity twoclassEntity, ClassEntity threeclassEntity) {
                            mNewWorkEntity.setGenderType(classEntity);
                            mNewWorkEntity.setClassType(twoclassEntity);
                            mNewWorkEntity.setSubClassType(threeclassEntity);
                            tv_genre.setText(classEntity.getSmalltitle() + " - " + twoclassEntity.getTitle()
                                    + " - " + threeclassEntity.getTitle());
                            canCreate();
                            mModify = true;
                        }
                    });
                    typeDialog.show();
                }
                break;
            case R.id.rl_tag:
                // Tags depend on the chosen genre, so the tag screen needs a gender entry to be
                // selected first.
                if (mNewWorkEntity.getGenderType() == null) {
                    MyToast.showShortToast(mContext, "请先选择作品类型");
                } else {
                    Intent intent5 = new Intent(mContext, TagActivity.class);
                    intent5.putExtra("genderEntity", mNewWorkEntity.getGenderType());
                    intent5.putExtra("classEntity", mNewWorkEntity.getClassType());
                    intent5.putExtra("subClassEntity", mNewWorkEntity.getSubClassType());
                    intent5.putExtra("mSelectTags", mNewWorkEntity.getTags());
                    intent5.putExtra("editWork", mEditwork);
                    if (mWorkDetail != null) {
                        intent5.putExtra("bid", mWorkDetail.getBid());
                    }
                    startActivityForResult(intent5, 1003);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens report success with result code 1; any other code leaves the entity and
        // the modified flag unchanged.
        if (resultCode == 1) {
            if (requestCode == 1001) {
                String result = data.getStringExtra("result");
                tv_book_name.setText(result);
                mNewWorkEntity.setTitle(result);
            } else if (requestCode == 1002) {
                String result = data.getStringExtra("result");
                if (result != null) {
                    tv_book_intro.setText(getTwoWords(result));
                    mNewWorkEntity.setBlurb(result);
                }
            } else if (requestCode == 1003) {
                String result = data.getStringExtra("selectTags");
                mNewWorkEntity.setTags(result);
                // All tag views are reset before the new selection is shown, so removing tags in
                // the tag screen also clears them here; an empty selection leaves only the hint.
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
                tv_tag_hint.setVisibility(View.VISIBLE);
                if (!result.isEmpty()) {
                    tv_tag_hint.setVisibility(View.GONE);
                    String[] tags = result.split(",");
                    try {
                        if (tags[0] != null) {
                            tv_tag1.setVisibility(View.VISIBLE);
                            tv_tag1.setText(tags[0]);
                        }
                        if (tags[1] != null) {
                            tv_tag2.setVisibility(View.VISIBLE);
                            tv_tag2.setText(tags[1]);
                        }
                        if (tags[2] != null) {
                            tv_tag3.setVisibility(View.VISIBLE);
                            tv_tag3.setText(tags[2]);
                        }
                    } catch (Exception e) {

                    }

                }
            }
            // Every accepted result re-checks the submit state and marks the form as modified for
            // the draft prompt.
            canCreate();
            mModify = true;
        }
    }

    @Override
    public void addWorksReback(Response<Object> response) {
        // Status 1 is success: the draft is cleared so the next new work starts empty, the screen
        // closes, and a refresh event tells the work list to reload. Any other status shows the
        // server message.
        if (response.getStatus() == 1) {
            SharedPreferencesUtil.getInstance().putString("draftData", "");
            finish();
            RxBus.getInstance().post(new EpubEvent.refreshWorkList());
        } else {
            MyToast.showShortToast(mContext, response.getMessage());
        }
    }

    /**
     * Detail of the work being edited; null in create mode and until the detail request succeeds.
     */
    private WorkDetail mWorkDetail;

    /**
     * Maps the detail's text fields back to entries of the class tree, so the entity holds the
     * same ClassEntity objects the dialog uses, and runs only when both the tree and the detail
     * are present. The top level is treated as two entries: with sex_flag "nan" the entry whose
     * title contains 男 is chosen, otherwise the other one. The second level must match both
     * classname and smallclassname, and the third must match both subclassname and
     * smallsubclassname.
     */
    private void setClassType() {
        try {
            if (mClassEntityList != null && mWorkDetail != null) {
                ClassEntity classEntity1 = null, classEntity2 = null, classEntity3 = null;
                if ("nan".equals(mWorkDetail.getSex_flag())) {
                    if (mClassEntityList.get(0).getTitle().contains("男")) {
                        classEntity1 = mClassEntityList.get(0);
                    } else {
                        classEntity1 = mClassEntityList.get(1);
                    }
                } else {
                    if (mClassEntityList.get(0).getTitle().contains("男")) {
                        classEntity1 = mClassEntityList.get(1);
                    } else {
                        classEntity1 = mClassEntityList.get(0);
                    }
                }
                for (int i = 0; i < classEntity1.getChildren().size(); i++) {
                    if (mWorkDetail.getClassname().equals(classEntity1.getChildren().get(i).getTitle())
                            && mWorkDetail.getSmallclassname().equals(classEntity1.getChildren().get(i).getSmalltitle())) {
                        classEntity2 = classEntity1.getChildren().get(i);
                        break;
                    }
                }
                if (classEntity2 != null) {
                    for (int i = 0; i < classEntity2.getChildren().size(); i++) {
                        if (mWorkDetail.getSubclassname().equals(classEntity2.getChildren().get(i).getTitle())
                                && mWorkDetail.getSmallsubclassname().equals(classEntity2.getChildren().get(i).getSmalltitle())) {
                            classEntity3 = classEntity2.getChildren().get(i);
                            break;
                        }
                    }
                }
                // The entity fields are set before the label. If a level was not found, building
                // the label throws, the catch logs it, and the entity keeps the null levels.
                mNewWorkEntity.setGenderType(classEntity1);
                mNewWorkEntity.setClassType(classEntity2);
                mNewWorkEntity.setSubClassType(classEntity3);
                tv_genre.setText(classEntity1.getSmalltitle() + " - " + classEntity2.getTitle() + " - " + classEntity3.getTitle());
            }
        } catch (Exception e) {
            Log.e("hswriting", "set genre fail");
        }
    }

    @Override
    public void getClassSuccess(List<ClassEntity> classEntity) {
        showContextView();
        if (classEntity != null) {
            mClassEntityList = classEntity;
            setClassType();
        }
    }

    @Override
    public void getWorkDetailSuccess(WorkDetail workDetail) {
        this.mWorkDetail = workDetail;
        showContextView();
        // catename fills the title row and also becomes the entity title below.
        tv_book_name.setText(workDetail.getCatename());
        tv_book_intro.setText(getTwoWords(workDetail.getIntro()));
        // Publish status codes 1, 2 and 3 map to approved, pending and rejected labels; any other
        // value leaves the row text as it was.
        if (workDetail.getPublishstatus().equals("1")) {
            tv_works_status.setText("审核通过");
        } else if (workDetail.getPublishstatus().equals("2")) {
            tv_works_status.setText("等待审核");
        } else if (workDetail.getPublishstatus().equals("3")) {
            tv_works_status.setText("审核被拒");
        }
        int qystatus = workDetail.getHetong().getQystatus();
        //签约状态（-1未签约  0暂不可签约  1签约审核中  2签约被拒  3已签约）
        if (qystatus == -1) {
            tv_sign_status.setText("未签约");
        } else if (qystatus == 0) {
            tv_sign_status.setText("暂不可签约");
        } else if (qystatus == 1) {
            tv_sign_status.setText("签约审核中");
        } else if (qystatus == 2) {
            tv_sign_status.setText("签约被拒");
        } else if (qystatus == 3) {
            tv_sign_status.setText("已签约");
        }
        // A fresh entity is built from the detail and carries the book's bid, so editWork targets
        // this work. setClassType must follow this step so that the genre lands on the new
        // instance.
        mNewWorkEntity = new NewWorkEntity();
        mNewWorkEntity.setBid(bookEntity.getBid());
        setClassType();
        mNewWorkEntity.setTitle(workDetail.getCatename());
        mNewWorkEntity.setBlurb(workDetail.getIntro());
        List<String> stringList = workDetail.getTags();
        // Same bounded display as the draft tags: at most three are shown, and the index exception
        // from a shorter list is swallowed.
        try {
            if (stringList.get(0) != null) {
                tv_tag_hint.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag1.setText(stringList.get(0));
            }
            if (stringList.get(1) != null) {
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag2.setText(stringList.get(1));
            }
            if (stringList.get(2) != null) {
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag3.setText(stringList.get(2));
            }
        } catch (Exception e) {

        }
        // Tags are rejoined with a comma after each one, so ["a", "b"] becomes "a,b,"; a later
        // split drops the trailing empty piece.
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < stringList.size(); i++) {
            stringBuffer.append(stringList.get(i));
            stringBuffer.append(",");
        }
        mNewWorkEntity.setTags(stringBuffer.toString());

        // The editor row shows the editor class, the editor username from the cached
        // AuthorInfoEntity, or both joined by a hyphen; with no cached info only the class is
        // shown.
        String editorclass = workDetail.getEditorclass() != null ? workDetail.getEditorclass() : "";
        tv_editor.setText(editorclass);
        String authorinfoString = SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "");
        if (!authorinfoString.isEmpty()) {
            AuthorInfoEntity authorInfo = GsonUtil.fromJson(authorinfoString, AuthorInfoEntity.class);
            if (editorclass.isEmpty()) {
                tv_editor.setText(authorInfo.getBianji().getUsername());
            } else {
                tv_editor.setText(editorclass + "-" + authorInfo.getBianji().getUsername());
            }
        }

        //0连载，1完本
        if (workDetail.getLzinfo().equals("0")) {
            tv_status.setText("连载");
        } else {
            tv_status.setText("完本");
        }
        // lzinfo is kept as the raw code so that an edit sends back the same serial state.
        mNewWorkEntity.setLzinfo(workDetail.getLzinfo());
    }

    @Override
    public void getfail() {
        // Without a network connection the no-network layout is shown; otherwise a short toast is
        // the only feedback.
        showContextView();
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            layout_no_work.setVisibility(View.VISIBLE);
        } else {
            MyToast.showShortToast(mContext, "no response");
        }
    }

    @Override
    public void onBackPressed() {
        // Only create mode with changes prompts. Confirming stores the whole entity as JSON under
        // draftData for initData to restore, then closes the screen; edit mode and unchanged forms
        // leave normally.
        if (mModify && bookEntity == null) {
            if (commitTipDialog == null) {
                commitTipDialog = new CommitTipDialog(mContext);
            }
            commitTipDialog.show();
            commitTipDialog.setIoListener(new IOListener() {
                @Override
                public void clickListener(Object object) {
                    String json = GsonUtil.getInstance().toJson(mNewWorkEntity);
                    SharedPreferencesUtil.getInstance().putString("draftData", json);
                    MyToast.showShortToast(mContext, "保存成功!");
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the short preview for the intro row by keeping the first two space-separated words
     * and removing paragraph tags. For "<p>A quiet town</p>" the words are "<p>A" and "quiet",
     * giving "A quiet". Null or empty input returns an empty string.
     */
    private String getTwoWords(String str) {
        String result = "";
        if (str != null && !str.isEmpty()) {
            String[] str_s = str.split(" ");
            if (str_s.length > 1) {
                result = str_s[0] + " " + str_s[1];
            } else {
                result = str_s[0];
            }
        }
        return result.replace("<p>", "").replace("</p>", "");
    }

    /**
     * Reports whether the title, the intro and a non-empty tag string are all set, and tints the
     * submit button to match. Genre is not part of the check.
     */
    private boolean canCreate() {
        if (mNewWorkEntity.getTitle() == null || mNewWorkEntity.getBlurb() == null
                || mNewWorkEntity.getTags() == null || mNewWorkEntity.getTags().isEmpty()) {
            rl_create.setBackgroundResource(R.drawable.create_works_unsubmit_bg);
            return false;
        } else {
            rl_create.setBackgroundResource(R.drawable.create_works_bg);
            return true;
        }
    }
}

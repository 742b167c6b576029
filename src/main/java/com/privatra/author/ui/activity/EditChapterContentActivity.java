package com.privatra.author.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.dialog.ExitEditDialog;
import com.privatra.author.dialog.SaveTipDialog;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.ChapterDetail;
import com.privatra.author.entity.JuanEntity;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.adapter.PhraseAdapter;
import com.privatra.author.ui.presenter.ChapterPresenter;
import com.privatra.author.ui.view.EditChapterView;
import com.privatra.author.ui.widget.PerformEdit;
import com.privatra.author.ui.widget.flowlayout.SpaceItemDecoration2;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.privatra.author.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑文章内容
 */
public class EditChapterContentActivity extends BaseActivity<ChapterPresenter> implements EditChapterView.View {
    private ImageView iv_save_op, iv_send_op, iv_return_op, iv_recall_op;
    private EditText et_title, et_content;
    private TextView tv_title, tv_author, tv_words, tv_juan;
    private LinearLayout ll_choose_juan;
    ChapterBean mChapterEntity;
    PublishBean mPublishBean;
    private JuanEntity mJuanEntity;
    private int mWordNum = 0;
    private RecyclerView phrase_recyclerview;
    private RelativeLayout rl_more_phrase, rl_no_phrase, rl_phrase;
    private String mAuther_memo = "", mBid, initTitle, initContent, id = "0";
    private boolean mEdit = false, showDialog = true, publishDraft;
    private PhraseAdapter mPhraseAdapter;
    private List<PhraseListEntity.Phrase> mPhrases;
    private PhraseListEntity mPhraseList;
    private ExitEditDialog exitEditDialog;
    PerformEdit performEdit;//撤回和恢复
    private int can_add_draft = 0;
    private Disposable mRefreshPhraseDisposable;

    private OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back_op:
                    onBackPressed();
                    break;
                case R.id.iv_save_op:
                    String saveTitle = et_title.getText().toString();
                    String saveContent = et_content.getText().toString();
                    mPresenter.modifyDraft(id, mBid, saveTitle, saveContent, mAuther_memo, mJuanEntity == null ? null : mJuanEntity.getJuanid(), false);
                    break;
                case R.id.tv_words:
                case R.id.rl_more_phrase:
                case R.id.rl_no_phrase:
                    Intent intent0 = new Intent(mContext, PhraseActivity.class);
                    intent0.putExtra("phraseList", mPhraseList);
                    intent0.putExtra("bid", mBid);
                    startActivityForResult(intent0, 1003);
                    break;
                case R.id.ll_choose_juan:
                    Intent intent22 = new Intent(mContext, JuanActivity.class);
                    intent22.putExtra("bid", mBid);
                    startActivityForResult(intent22, 1002);
                    break;
                case R.id.tv_author:
                    Intent intent = new Intent(mContext, EditAuthorMemoActivity.class);
                    intent.putExtra("author_memo", mAuther_memo);
                    intent.putExtra("bid", mBid);
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.iv_send_op:
                    //发送至作者后台
                    if (canSend()) {
                        hideSoftKeyBoard();
                        String contentTitle = et_title.getText().toString();
                        String content = et_content.getText().toString();

                        if (mPublishBean != null) {//修改已发布文章
                            mPresenter.modifyChapter(mBid, mPublishBean.getChapterid(), contentTitle, content, mAuther_memo);
                        } else {
                            if (can_add_draft == 1) {
                                publishDraft = true;
                                mPresenter.modifyDraft(id, mBid, contentTitle, content, mAuther_memo, mJuanEntity == null ? null : mJuanEntity.getJuanid(), true);
                            } else { //直接创建章节
                                mPresenter.createChapter(mBid, contentTitle, content, mAuther_memo, mJuanEntity == null ? null : mJuanEntity.getJuanid());
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_chapter_content;
    }

    @Override
    protected ChapterPresenter initPresenter() {
        return new ChapterPresenter();
    }

    @Override
    protected void configViews() {
        tv_title = getView(R.id.tv_title);
        iv_send_op = getView(R.id.iv_send_op);
        iv_return_op = getView(R.id.iv_return_op);
        iv_recall_op = getView(R.id.iv_recall_op);
        et_title = getView(R.id.et_title);
        et_content = getView(R.id.et_content);
        tv_author = getView(R.id.tv_author);
        tv_words = getView(R.id.tv_words);
        ll_choose_juan = getView(R.id.ll_choose_juan);
        tv_juan = getView(R.id.tv_juan);
        rl_more_phrase = getView(R.id.rl_more_phrase);
        rl_phrase = getView(R.id.rl_phrase);
        rl_no_phrase = getView(R.id.rl_no_phrase);
        phrase_recyclerview = getView(R.id.phrase_recyclerview);
        iv_save_op = getView(R.id.iv_save_op);

        performEdit = new PerformEdit(et_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        phrase_recyclerview.setLayoutManager(layoutManager);
        phrase_recyclerview.addItemDecoration(new SpaceItemDecoration2());
        iv_return_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (canRedo()) { //恢复
                        performEdit.redo();
                    }
                } catch (Exception e) {
                    Log.e("hello", "e = " + Log.getStackTraceString(e));
                }
            }
        });
        iv_recall_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (canUndo()) { //撤回
                        performEdit.undo();
                    }
                } catch (Exception e) {
                    Log.e("hello", "e = " + Log.getStackTraceString(e));
                }
            }
        });
        iv_send_op.setOnClickListener(onDoubleClickListener2);
        iv_back_op.setOnClickListener(onDoubleClickListener2);
        ll_choose_juan.setOnClickListener(onDoubleClickListener2);
        tv_author.setOnClickListener(onDoubleClickListener2);
        tv_words.setOnClickListener(onDoubleClickListener2);
        rl_more_phrase.setOnClickListener(onDoubleClickListener2);
        rl_no_phrase.setOnClickListener(onDoubleClickListener2);
        iv_save_op.setOnClickListener(onDoubleClickListener2);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                mWordNum = wordCount(string.trim());
                tv_title.setText(mWordNum + "/10000(字)");
                canSend();
                canRedo(); //是否能恢复
                canUndo();//是否能撤回
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                canSend();
            }
        });

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }


    @Override
    protected void initData() {
        mChapterEntity = (ChapterBean) getIntent().getSerializableExtra("ChapterEntity");
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("PublishBean");
        can_add_draft = getIntent().getIntExtra("can_add_draft", 0);
        mBid = getIntent().getStringExtra("bid");
        if (mChapterEntity != null) {//编辑草稿
            showDialog = false;
            id = mChapterEntity.getId();
            mPresenter.getDraftDetail(id, mBid);
        } else if (mPublishBean != null) {//编辑已发布文章
            showDialog = false;
            id = mPublishBean.getChapterid();
            mPresenter.getChapterDetail(mPublishBean.getBid(), mPublishBean.getChapterid());
            iv_save_op.setVisibility(View.GONE);
        } else {
            String juant = SharedPreferencesUtil.getInstance().getString(mBid + "savedJuan", "");
            if (juant.isEmpty()) {
                mPresenter.getJuanList(mBid);
            } else {
                mJuanEntity = GsonUtil.fromJson(juant, JuanEntity.class);
                tv_juan.setText(mJuanEntity.getJuantitle());
            }
        }
        //短语
        mPhrases = new ArrayList<>();
        mPhraseAdapter = new PhraseAdapter(mContext, mPhrases);
        mPhraseAdapter.setShowDel(false);
        phrase_recyclerview.setAdapter(mPhraseAdapter);
        mPresenter.getPhraseList(mBid);
        mPhraseAdapter.setIoListener(new PhraseAdapter.IOListener() {
            @Override
            public void clickListener(String phraseid, String phrase) {
                if (et_content.hasFocus()) {
                    int selectionStart = et_content.getSelectionStart();
                    et_content.getText().insert(selectionStart, phrase);
                } else if (et_title.hasFocus()) {
                    int selectionStart = et_title.getSelectionStart();
                    et_title.getText().insert(selectionStart, phrase);
                }
            }
        });
        mRefreshPhraseDisposable = RxBus.getInstance().toObservable(EpubEvent.refreshPhraseList.class)
                .subscribe(refreshPhraseList -> mPresenter.getPhraseList(mBid));

        //刚进页面，设置发送按钮是否可点
        canSend();
        canRedo(); //是否能恢复
        canUndo();//是否能撤回
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showDialog) {
            if (!SharedPreferencesUtil.getInstance().getBoolean("showsave_tip", false)) {
                AppUtils.runOnUIDelayed(() -> {
                    SaveTipDialog dialog = new SaveTipDialog(mContext);
                    dialog.show();
                }, 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mPublishBean != null) {//修改已发布文章
            super.onBackPressed();
        } else if (mChapterEntity != null) { //编辑草稿
            String newTitle = et_title.getText().toString();
            String newContent = et_content.getText().toString();
            if (!mEdit && newTitle.equals(initTitle) && newContent.equals(initContent)) {
                super.onBackPressed();
            } else if (mJuanEntity != null) {
                mPresenter.modifyDraft(id, mBid, newTitle, newContent, mAuther_memo, mJuanEntity.getJuanid(), true);
            } else { //草稿未取到，无从保存
                super.onBackPressed();
            }
        } else { //创建草稿
            String newTitle = et_title.getText().toString();
            String newContent = et_content.getText().toString();
            if (newTitle.isEmpty() && newContent.isEmpty()) {
                super.onBackPressed();
            } else if (can_add_draft == 1) {
                if (mJuanEntity != null) {
                    mPresenter.modifyDraft(id, mBid, newTitle, newContent, mAuther_memo, mJuanEntity.getJuanid(), true);
                } else { //分卷未取到，存不了草稿
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void handleDraftResponse(Response<ChapterBean> response, boolean finish) {
        if (publishDraft) {//编辑页发送
            if (response != null && response.getStatus() == 1) {
                id = response.getResult().getId();
                mPresenter.publishDraft(id, mBid);
            } else {
                String contentTitle = et_title.getText().toString();
                String content = et_content.getText().toString();
                mPresenter.createChapter(mBid, contentTitle, content, mAuther_memo, mJuanEntity == null ? null : mJuanEntity.getJuanid());
            }
        } else if (finish) {//后台存草稿
            if (response != null && response.getStatus() == 1) {
                finish();
                MyToast.showShortToast(mContext, "保存成功，草稿箱可查阅哟~");
                id = response.getResult().getId();
                RxBus.getInstance().post(new EpubEvent.refreshDraftList());
            } else {
                if (exitEditDialog == null) {
                    exitEditDialog = new ExitEditDialog(mContext);
                }
                exitEditDialog.setIoListener(new ExitEditDialog.IoClickListener() {
                    @Override
                    public void dismiss() {
                        finish();
                    }

                    @Override
                    public void confirm() {
                        if (response != null && response.getStatus() == -500) {//重新保存
                            String saveTitle = et_title.getText().toString();
                            String saveContent = et_content.getText().toString();
                            mPresenter.modifyDraft(id, mBid, saveTitle, saveContent, mAuther_memo, mJuanEntity.getJuanid(), true);
                        }
                    }
                });
                exitEditDialog.show();
                if (response != null && response.getStatus() == -500) {
                    exitEditDialog.setConfirmText("重新保存");
                } else {
                    exitEditDialog.setConfirmText("检查文章");
                }
                if (response != null) {
                    exitEditDialog.setTitle(response.getMessage());
                }
            }
        } else {
            if (response != null && response.getStatus() == 1) {
                id = response.getResult().getId();
                MyToast.showShortToast(mContext, "保存成功");
            } else if (response != null) {
                MyToast.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void publishResponse(Response response) {
        publishDraft = false;
        if (response == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext, response.getMessage());
        if (response.getStatus() == 1) {
            RxBus.getInstance().post(new EpubEvent.turnToPublished());
            if (!id.isEmpty()) {
                RxBus.getInstance().post(new EpubEvent.refreshDraftList());
            }
            RxBus.getInstance().post(new EpubEvent.refreshPublishList());
            finish();
        }
    }

    @Override
    public void getChapterDetailSuccess(Response<ChapterDetail> response) {
        ll_choose_juan.setClickable(false);
        if (response != null && response.getStatus() == 1) {
            ChapterDetail result = response.getResult();
            et_title.setText(result.getChapter().getTitle());
            initTitle = result.getChapter().getTitle();
            et_title.setSelection(initTitle.length());
            initContent = result.getChapter().getContent();
            et_content.setText(initContent.replace("<p>", "\n").replace("</p>", "\n"));
            mWordNum = wordCount(et_content.getText().toString().trim());
            tv_title.setText(mWordNum + "/10000(字)");
            mAuther_memo = result.getChapter().getAuthor_memo();
        }
        canSend();
    }

    @Override
    public void getDraftDetailSuccess(Response<ChapterBean> response) {
        if (response != null && response.getStatus() == 1) {
            ChapterBean result = response.getResult();
            initContent = result.getContent();
            et_title.setText(result.getTitle());
            initTitle = result.getTitle();
            et_title.setSelection(initTitle.length());
            et_content.setText(initContent);
            mWordNum = wordCount(initContent.trim());
            tv_title.setText(mWordNum + "/10000(字)");
            tv_juan.setText(result.getJuantitle());
            mJuanEntity = new JuanEntity(result.getJuantitle(), result.getJuanid());
            mAuther_memo = result.getAuthor_memo();
        }
        canSend();
    }

    private int wordCount(String s) {
        if (s == null) {
            return 0;
        }
        // 去掉0~31的控制字符
        s = s.replaceAll("[\u0000-\u001f]", "");
        // 去掉全角空格、空白字符和不间断空格
        s = s.replaceAll("([\u3000]|\\s|\\u00A0)+", "");
        int len = s.length();

        return len;
    }

    @Override
    public void modifyPublishResponse(Response response) {
        if (response == null) {//请求失败
            return;
        }
        MyToast.showShortToast(mContext, response.getMessage());
        if (response.getStatus() == 1) {
            RxBus.getInstance().post(new EpubEvent.refreshPublishList());
            finish();
        }
    }

    @Override
    public void getJuanSuccess(Response<JuanListEntity> response) {
        if (response != null && response.getStatus() == 1) {
            if (response.getResult().getJuanlists().size() > 0) {
                for (int i = 0; i < response.getResult().getJuanlists().size(); i++) {
                    if (response.getResult().getJuanlists().get(i).getJuantitle().equals("正文")) {
                        mJuanEntity = response.getResult().getJuanlists().get(i);
                        tv_juan.setText(mJuanEntity.getJuantitle());
                        //缓存卷
                        String juant_json = GsonUtil.getInstance().toJson(mJuanEntity);
                        SharedPreferencesUtil.getInstance().putString(mBid + "savedJuan", juant_json);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void getPhraseListSuccess(Response<PhraseListEntity> response) {
        if (response != null) {
            if (response.getResult().getTotal() != 0) {
                mPhraseList = response.getResult();
                mPhrases.clear();
                mPhrases.addAll(mPhraseList.getPhrases());
                mPhraseAdapter.notifyDataSetChanged();
            } else {
                mPhrases.clear();
                mPhraseAdapter.notifyDataSetChanged();
            }
        }
        if (mPhrases.size() == 0) {
            rl_no_phrase.setVisibility(View.VISIBLE);
            phrase_recyclerview.setVisibility(View.GONE);
        } else {
            rl_no_phrase.setVisibility(View.GONE);
            phrase_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == 1) {
                String new_memo = data.getStringExtra("author_memo");
                if (!mAuther_memo.equals(new_memo)) {
                    mAuther_memo = new_memo;
                    mEdit = true;
                }
            } else if (resultCode == 2) {
                finish();
            }
        } else if (requestCode == 1002) {
            if (resultCode == 1) {
                JuanEntity oJuanEntity = (JuanEntity) data.getSerializableExtra("JuanEntity");
                mJuanEntity = oJuanEntity;
                if (mJuanEntity != null) {
                    mEdit = true;
                    tv_juan.setText(mJuanEntity.getJuantitle());
                    //缓存卷
                    String juant_json = GsonUtil.getInstance().toJson(mJuanEntity);
                    SharedPreferencesUtil.getInstance().putString(mBid + "savedJuan", juant_json);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        if (mRefreshPhraseDisposable != null) {
            mRefreshPhraseDisposable.dispose();
        }
    }

    private boolean canSend() {
        if (mWordNum != 0 && !et_title.getText().toString().trim().isEmpty()) {
            iv_send_op.setImageResource(R.drawable.ic_nav_btn_send);
            return true;
        } else {
            iv_send_op.setImageResource(R.drawable.ic_send_no);
            return false;
        }
    }

    private boolean canUndo() {
        boolean canUndo = performEdit.canUndo();
        if (canUndo) { //可回撤
            iv_recall_op.setImageResource(R.drawable.ic_nav_btn_recall);
        } else {
            iv_recall_op.setImageResource(R.drawable.ic_return_no);
        }
        return canUndo;
    }

    private boolean canRedo() {
        boolean canRedo = performEdit.canRedo();
        if (canRedo) {
            iv_return_op.setImageResource(R.drawable.ic_nav_btn_return);
        } else {
            iv_return_op.setImageResource(R.drawable.ic_go_no);
        }
        return canRedo;
    }

    private int mWindowHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            EditChapterContentActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int rHeight = r.height();
            if (mWindowHeight == 0) {
                mWindowHeight = rHeight;
            } else {
                if (mWindowHeight != rHeight) {
                    int mKeyboardHeight = mWindowHeight - rHeight;
                    rl_phrase.setPadding(0, 0, 0, mKeyboardHeight);
                    et_content.setPadding(0, Utils.dipTopx(12), 0, mKeyboardHeight);
                    rl_phrase.setVisibility(View.VISIBLE);
                } else {
                    rl_phrase.setVisibility(View.GONE);
                    et_content.setPadding(0, Utils.dipTopx(12), 0, Utils.dipTopx(20));
                }
            }
        }
    };
}

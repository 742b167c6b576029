/*
 * A memo editor with a 1500-character limit. Characters are counted with control characters and
 * whitespace left out. Each edit is recounted, and text past the limit is deleted back from the
 * cursor. A global-layout listener pads the content area by however much the keyboard shrinks the
 * visible window. Save returns the untrimmed text under "author_memo" with result code 1. Back
 * closes the screen with no result.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.ui.presenter.ChapterPresenter;
import com.privatra.author.utils.OnDoubleClickListener2;

public class EditAuthorMemoActivity extends BaseActivity {
    private TextView tv_title;
    private TextView tv_word_num;

    private TextView btn_save;
    private EditText et_content;
    private RelativeLayout rl_content;

    /**
     * Set in onTextChanged and read in afterTextChanged, so the trim step sees the count of the
     * text just entered.
     */
    private int mWordNum = 0;
    private int num = 0;
    /**
     * The counter label spells out 1500 on its own, so it does not follow this field if it
     * changes.
     */
    public int mMaxNum = 1500;

    private String mAuther_memo;

    @Override
    protected ChapterPresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {
        tv_title = getView(R.id.tv_title);
        tv_title.setText("作者的话");
        btn_save = getView(R.id.tv_right_op);
        tv_word_num = getView(R.id.tv_word_num);
        rl_content = getView(R.id.rl_content);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("保存");

        et_content = getView(R.id.et_content);
        // Both the save and back buttons go to the shared listener below, which tells them apart
        // by view id.
        rl_right_op.setOnClickListener(onDoubleClickListener2);
        iv_back_op.setOnClickListener(onDoubleClickListener2);

        et_content.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is taken from trimmed text, so leading and trailing whitespace never
                // counts.
                mWordNum = wordCount(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // When over the limit, the excess number of characters is removed just before the
                // cursor. For example, a count of 1503 with the cursor at 600 deletes from 597 to
                // the selection end. With the cursor at 0 nothing is removed.
                if (mWordNum > mMaxNum && selectionStart > 0) {
                    s.delete(Math.max(selectionStart - (mWordNum - mMaxNum), 0), selectionEnd);
                    int tempSelection = et_content.getSelectionEnd();
                    // Resetting the text re-enters this watcher, which recounts. The saved cursor
                    // position is then restored so typing continues where it was.
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
                tv_word_num.setText(mWordNum + "/(1500字)");
            }
        });

        // Registered on the decor view here and removed in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }


    /**
     * Removes control characters U+0000 to U+001F, then runs of whitespace, ideographic spaces and
     * no-break spaces, and returns the remaining UTF-16 length; for example "a b\n c" counts as 3.
     */
    private int wordCount(String s) {
        if (s == null) {
            return 0;
        }
        s = s.replaceAll("[\\x00-\\x1F]", "");
        s = s.replaceAll("([\\u3000]|\\s|\\u00A0)+", "");
        return s.length();
    }

    private OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // Hides the keyboard before finishing; the text is sent as typed, without
                // trimming.
                case R.id.rl_right_op:
                    hideSoftKeyBoard();
                    Intent intent = new Intent();
                    intent.putExtra("author_memo", et_content.getText().toString());
                    setResult(1, intent);
                    finish();
                    break;
                case R.id.iv_back_op:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        mAuther_memo = getIntent().getStringExtra("author_memo");
        if (mAuther_memo!=null) {
            et_content.setText(mAuther_memo);
            // The cursor is placed after the preset memo so typing continues at the end.
            et_content.setSelection(mAuther_memo.length());
        }

        et_content.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    //根据输入法弹起后可视区域减少的高度调整rl_content的底部内边距
    private int mWindowHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前界面可视部分
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取可视部分的高度
            int screenHeight = r.height();
            // The first layout pass records the full visible height as the baseline that later
            // passes compare against.
            if (mWindowHeight == 0) {
                //一般情况下这是原始的高度
                mWindowHeight = screenHeight;
            } else {
                if (mWindowHeight != screenHeight) {
                    //高度不同，可能是输入法弹起了
                    int offset = mWindowHeight - screenHeight;
                    // The bottom padding equals the height lost; for example, a baseline of 1920
                    // and a visible height of 1100 gives 820, and it returns to 0 when the heights
                    // match again.
                    rl_content.setPadding(0, 0, 0, offset);
                } else {
                    rl_content.setPadding(0, 0, 0, 0);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_author_memo;
    }
}

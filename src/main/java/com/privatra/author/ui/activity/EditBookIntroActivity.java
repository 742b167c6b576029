/*
 * Lets the user edit a book introduction of up to 300 characters, prefilled from the "key" extra
 * with paragraph tags removed. On save, non-empty text takes one of two paths. When "editWork" is
 * false, it goes back to the caller as the "result" extra. Otherwise, if it differs from the
 * stripped original, it is sent through ModifyPresenter, whose changSuccess callback closes the
 * screen with result code 1. A global layout listener on the decor view pads the content area by
 * the height the visible frame has lost, so the input stays above the soft keyboard.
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
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.ModifyPresenter;
import com.privatra.author.ui.view.ModifyView;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.Utils;

public class EditBookIntroActivity extends BaseActivity<ModifyPresenter> implements ModifyView.View {

    private RelativeLayout rl_content;

    private EditText et_title;
    private String mTitle;

    private String bid;

    /**
     * Read from the "editWork" extra; true sends changed text to the server, false only hands it
     * back to the caller.
     */
    private boolean mEditwork;

    private TextView btn_save;

    private String mContent;
    private TextView mPublishTextNum;
    public int mMaxNum = 300;
    /**
     * Visible frame height from the first layout pass; zero means no baseline is recorded yet, and
     * later passes compare against it.
     */
    private int mWindowHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_book_intro;
    }

    @Override
    protected ModifyPresenter initPresenter() {
        return new ModifyPresenter();
    }

    @Override
    protected void configViews() {
        TextView tv_title = (TextView) getView(R.id.tv_title);
        mTitle = getIntent().getStringExtra("title");
        tv_title.setText(mTitle);

        btn_save = (TextView) getView(R.id.tv_right_op);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("保存");
        rl_right_op.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!et_title.getText().toString().isEmpty()) {
                    // Without editWork, no request is made and the text goes back with result code
                    // 1.
                    if (!mEditwork) {
                        Intent intent = new Intent();
                        intent.putExtra("result", et_title.getText().toString());
                        setResult(1, intent);
                        finish();
                        return;
                    }

                    // Compares against the original with <p> and </p> removed, the same form shown
                    // in the field, so unchanged text just closes the screen instead of sending a
                    // request.
                    if (!mContent.replace("<p>", "").replace("</p>", "").equals(et_title.getText().toString())) {
                        mPresenter.changBookIntro(bid, et_title.getText().toString());
                    } else {
                        finish();
                    }
                } else {
                    MyToast.showShortToast(mContext, "不能为空");
                }


            }
        });
        et_title = (EditText) getView(R.id.et_title);
        setEdit();
        mPublishTextNum = (TextView) getView(R.id.publish_text_num);
        rl_content = (RelativeLayout) getView(R.id.rl_content);
        // The same listener instance is removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void initData() {
        bid = getIntent().getStringExtra("bid");
        mContent = getIntent().getStringExtra("key");
        if (null != mContent) {
            // Strips paragraph tags for plain-text editing, e.g. "<p>Hello</p>" becomes "Hello".
            String replace = mContent.replace("<p>", "");
            String replace1 = replace.replace("</p>", "");
            et_title.setText(replace1);
        }

        mEditwork = getIntent().getBooleanExtra("editWork", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);

    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            int windowVisibleDisplayFrameHeight = rect.height();
            // The first layout pass only records the baseline height.
            if (mWindowHeight == 0) {
                mWindowHeight = windowVisibleDisplayFrameHeight;
            } else if (mWindowHeight != windowVisibleDisplayFrameHeight) {

                //当前可视的屏幕高度
                int visibleDisplayFrameHeight = windowVisibleDisplayFrameHeight;
                //可视高度减少的部分（如键盘占用的高度），用作底部的Padding值
                int paddingBottom = mWindowHeight - visibleDisplayFrameHeight;
                // Example: a baseline of 1920 px and a visible height of 1100 px give
                // paddingBottom 820, so the bottom padding becomes 820 px plus 10 dp.
                rl_content.setPadding(Utils.dipTopx(16), Utils.dipTopx(5), Utils.dipTopx(16), paddingBottom + Utils.dipTopx(10));

            } else {
                // The height is back at the baseline, so the default padding is restored.
                rl_content.setPadding(Utils.dipTopx(16), Utils.dipTopx(5), Utils.dipTopx(16), Utils.dipTopx(10));
            }
        }
    };


    @Override
    public void changSuccess(Response<String> listResponse) {
        if (listResponse != null) {
            // Only status 1 counts as success; any other status or a null response leaves the
            // screen open with no message.
            if (listResponse.getStatus() == 1) {
                MyToast.showShortToast(mContext, "保存成功，请耐心等待审核~");
                Intent intent1 = new Intent();
                setResult(1, intent1);
                finish();
            }
        }
    }


    private void setEdit() {
        et_title.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private int wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the full length after the change; afterTextChanged uses it to decide
                // whether to cut the text.
                wordNum = s.toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_title.getSelectionStart();//光标开始位置
                selectionEnd = et_title.getSelectionEnd();//光标结束位置
                // Example: with 300 characters and the cursor at the end, typing one more gives
                // wordNum 301 and selectionStart 301, so the range 300 to 301 is deleted and the
                // length is back at 300.
                if (wordNum > mMaxNum) {
                    //删除多余输入的字（不会显示出来）
                    if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        // setText fires this watcher again with the shortened text, and that
                        // second pass refreshes the counter with the new length.
                        et_title.setText(s);
                        et_title.setSelection(s.length());
                    }
                }
                // Within this pass the counter uses the length measured before any deletion.
                mPublishTextNum.setText(wordNum + "/300");
            }
        });
    }
}

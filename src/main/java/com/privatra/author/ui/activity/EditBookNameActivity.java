/*
 * Lets the user edit a book name, prefilled from the "key" extra with paragraph tags removed.
 * Saving an empty field shows a toast. Otherwise, when "editWork" is false, the text is returned
 * as the "result" extra. When it is true and the text differs from the "key" value, it is sent
 * through ModifyPresenter's changBookIntro, and changSuccess closes the screen on status 1.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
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

public class EditBookNameActivity extends BaseActivity<ModifyPresenter> implements ModifyView.View {

    private RelativeLayout rl_title;

    private EditText et_title;
    private String mTitle;

    private String bid;

    /**
     * Read from the "editWork" extra; decides between returning the text to the caller and sending
     * it to the presenter.
     */
    private boolean mEditwork;

    private TextView btn_save;

    private String mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_book_name;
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
                    if (!mEditwork) {
                        Intent intent = new Intent();
                        intent.putExtra("result", et_title.getText().toString());
                        setResult(1, intent);
                        finish();
                        return;
                    }

                    // Compares with the raw "key" extra, tags not stripped, so only text identical
                    // to that value closes the screen without a request.
                    if (!mContent.equals(et_title.getText().toString())) {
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

        rl_title = (RelativeLayout) getView(R.id.rl_title);

        et_title.setHint("书名由中英文，标点符号组成");
    }


    @Override
    protected void initData() {
        bid = getIntent().getStringExtra("bid");
        mContent = getIntent().getStringExtra("key");
        if (null != mContent) {
            // Strips paragraph tags, e.g. "<p>Title</p>" is shown as "Title".
            String replace = mContent.replace("<p>", "");
            String replace1 = replace.replace("</p>", "");
            et_title.setText(replace1);
        }

        mEditwork = getIntent().getBooleanExtra("editWork", false);
    }


    @Override
    public void changSuccess(Response<String> listResponse) {
        if (listResponse != null) {
            // Status 1 shows a toast, returns result code 1 with no extras and finishes; other
            // statuses or a null response leave the screen open.
            if (listResponse.getStatus() == 1) {
                MyToast.showShortToast(mContext, "保存成功，请耐心等待审核~");
                Intent intent1 = new Intent();
                setResult(1, intent1);
                finish();
            }
        }
    }
}

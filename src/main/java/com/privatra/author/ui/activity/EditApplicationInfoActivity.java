/*
 * Edits one text value for a form field, using the title, hint and starting content passed in the
 * Intent. Saving returns the trimmed text to the caller under the key "result" with result code 1.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.utils.OnDoubleClickListener2;

public class EditApplicationInfoActivity extends BaseActivity {
    private TextView tv_title;
    private EditText et_content;
    private ImageView btn_save;

    private String mHint, mTitle, mContent;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; the screen does only local editing.
        return null;
    }

    @Override
    protected void configViews() {
        tv_title = getView(R.id.tv_title);
        tv_title.setText(mTitle);
        btn_save = getView(R.id.iv_right_op);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_nav_save));
        btn_save.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Text that is blank after trimming is ignored, so the screen stays open and no
                // result is set.
                if (!et_content.getText().toString().trim().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("result", et_content.getText().toString().trim());
                    // Callers tell a save apart by result code 1; leaving with back gives them no
                    // data.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        et_content = getView(R.id.et_content);
    }

    @Override
    protected void initData() {
        mHint = getIntent().getStringExtra("hint");
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        tv_title.setText(mTitle);
        // Existing content takes priority; the hint is only applied when content is null or empty.
        if (mContent != null && !mContent.isEmpty()) {
            et_content.setText(mContent);
        } else if (mHint != null) {
            et_content.setHint(mHint);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_app_form;
    }
}

/*
 * Lets the user edit six story details held in a SignInfoEntity passed in the intent, then hands
 * the updated entity back to the caller. initData fills the EditText fields from the entity's
 * non-null values. configViews wires the save icon, and a save click runs isAllIn, which copies
 * the trimmed text into the entity and refuses if any field is blank. On success the entity goes
 * back under the same "signInfoEntity" key with result code 1, and the screen closes.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.SignInfoEntity;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;

public class StoryInfoActivity extends BaseActivity {
    /**
     * Read from the intent in initData and changed in place by isAllIn. It stays null if the
     * caller sent no extra, and then the fields start empty.
     */
    private SignInfoEntity signInfoEntity;
    private EditText et_tag;
    private EditText et_total_num;
    private EditText et_average_num;
    private EditText et_time;
    private EditText et_other_site;
    private EditText et_first_lock;
    private ImageView btn_save;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_info;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is created. This screen makes no request and only passes data back through
        // the activity result.
        return null;
    }

    @Override
    protected void initData() {

        // This reads the EditText fields assigned in configViews, so it relies on configViews
        // having run first. Each field is filled only when its getter returns non-null, and
        // otherwise keeps the layout's default text.
        signInfoEntity = (SignInfoEntity) getIntent().getSerializableExtra("signInfoEntity");
        if (signInfoEntity != null) {
            if(signInfoEntity.getGenre_tags()!=null)
            et_tag.setText(signInfoEntity.getGenre_tags());
            if(signInfoEntity.getTotal_words()!=null)
            et_total_num.setText(signInfoEntity.getTotal_words());
            if(signInfoEntity.getWords_per_chapter()!=null)
            et_average_num.setText(signInfoEntity.getWords_per_chapter());
            if(signInfoEntity.getStory_create_year()!=null)
            et_time.setText(signInfoEntity.getStory_create_year());
            if(signInfoEntity.getPublished_other_site()!=null)
            et_other_site.setText(signInfoEntity.getPublished_other_site());
            if(signInfoEntity.getFirst_locked_chapter()!=null)
            et_first_lock.setText(signInfoEntity.getFirst_locked_chapter());
        }
    }

    @Override
    protected void configViews() {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("Info about your story");
        btn_save = (ImageView) getView(R.id.iv_right_op);

        btn_save.setVisibility(View.VISIBLE);
        btn_save.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nav_save));
        btn_save.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View view) {
                // The result is set only when every field passes isAllIn. Otherwise the toast from
                // isAllIn shows and the screen stays open.
                if (isAllIn()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("signInfoEntity", signInfoEntity);
                    intent.putExtras(bundle);
                    // The caller must check for result code 1 to pick up the returned entity.
                    setResult(1, intent);
                    StoryInfoActivity.this.finish();
                }
            }
        });

        // These views are looked up after the click listener is set. That order works because they
        // are read only when a click happens.
        et_tag = (EditText) getView(R.id.et_tag);

        et_total_num = (EditText) getView(R.id.et_total_num);
        et_average_num = (EditText) getView(R.id.et_average_num);
        et_time = (EditText) getView(R.id.et_time);
        et_other_site = (EditText) getView(R.id.et_other_site);
        et_first_lock = (EditText) getView(R.id.et_first_lock);
    }

    /**
     * Checks the six fields in screen order and stops at the first blank one. For example, if tag
     * and total are filled but average is blank, it returns false after tag and total have already
     * been written into the entity. Whitespace-only input counts as blank, and stored values are
     * trimmed, so " 12 " is saved as "12". The same general toast is shown whichever field is
     * missing.
     */
    private boolean isAllIn() {
        if (!et_tag.getText().toString().trim().isEmpty()) {
            signInfoEntity.setGenre_tags(et_tag.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }
        if (!et_total_num.getText().toString().trim().isEmpty()) {
            signInfoEntity.setTotal_words(et_total_num.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }
        if (!et_average_num.getText().toString().trim().isEmpty()) {
            signInfoEntity.setWords_per_chapter(et_average_num.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }
        if (!et_time.getText().toString().trim().isEmpty()) {
            signInfoEntity.setStory_create_year(et_time.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }

        if (!et_other_site.getText().toString().trim().isEmpty()) {
            signInfoEntity.setPublished_other_site(et_other_site.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }
        if (!et_first_lock.getText().toString().trim().isEmpty()) {
            signInfoEntity.setFirst_locked_chapter(et_first_lock.getText().toString().trim());
        } else {
            MyToast.showShortToast(mContext, "There are required fields missing.");
            return false;
        }
        return true;
    }
}

/*
 * Shows the details of one book, passed in as a serialized BookEntity intent extra, and makes each
 * of its seven rows clickable. configViews reads the extra and binds the views, and initData uses
 * those fields, so configViews must run first.
 */
package com.privatra.author.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.utils.OnDoubleClickListener2;

public class EditWorkActivity extends BaseActivity {

    private BookEntity bookEntity;
    private TextView tv_title, tv_book_name, tv_book_intro, tv_book_type,
            tv_charge_editor, tv_book_state, tv_lianzai, tv_sign_state;
    private RelativeLayout rl_book_name, rl_book_intro, rl_book_type,
            rl_charge_editor, rl_book_state, rl_lianzai, rl_sign_state;

    @Override
    protected void configViews() {
        // The extra key is "BookEntity". If the caller does not supply it, bookEntity stays null
        // and initData skips filling in the text but still wires up the rows.
        bookEntity = (BookEntity) getIntent().getSerializableExtra("BookEntity");
        tv_title = getView(R.id.tv_title);
        tv_book_name = getView(R.id.tv_book_name);
        tv_book_intro = getView(R.id.tv_book_intro);
        tv_book_type = getView(R.id.tv_book_type);
        tv_charge_editor = getView(R.id.tv_charge_editor);
        tv_book_state = getView(R.id.tv_book_state);
        tv_lianzai = getView(R.id.tv_lianzai);
        tv_sign_state = getView(R.id.tv_sign_state);
        rl_book_name = getView(R.id.rl_book_name);
        rl_book_intro = getView(R.id.rl_book_intro);
        rl_charge_editor = getView(R.id.rl_charge_editor);
        rl_book_type = getView(R.id.rl_book_type);
        rl_book_state = getView(R.id.rl_book_state);
        rl_lianzai = getView(R.id.rl_lianzai);
        rl_sign_state = getView(R.id.rl_sign_state);
    }

    @Override
    protected void initData() {
        if (bookEntity != null) {
            tv_title.setText("编辑作品：" + bookEntity.getCatename());
            tv_book_name.setText(bookEntity.getCatename());
            // Builds the type label from the two category names. Classname "A" with subclassname
            // "B" gives "A-B", while a null or empty classname gives just "B" with no leading
            // dash.
            StringBuffer bookType = new StringBuffer("");
            //classname 为空时不拼接第一个分类
            if (bookEntity.getClassname() != null && !bookEntity.getClassname().isEmpty()) {
                bookType.append(bookEntity.getClassname());
                bookType.append("-");
            }
            bookType.append(bookEntity.getSubclassname());
            tv_book_type.setText(bookType.toString());
            tv_lianzai.setText(bookEntity.getLzinfo() + "");
        }

        // Listeners are attached even when no book was passed, so the rows can still be tapped
        // with no data shown.
        rl_book_name.setOnClickListener(onDoubleClickListener);
        rl_book_intro.setOnClickListener(onDoubleClickListener);
        rl_charge_editor.setOnClickListener(onDoubleClickListener);
        rl_book_type.setOnClickListener(onDoubleClickListener);
        rl_book_state.setOnClickListener(onDoubleClickListener);
        rl_lianzai.setOnClickListener(onDoubleClickListener);
        rl_sign_state.setOnClickListener(onDoubleClickListener);

    }

    /**
     * A single instance is shared by all seven rows, so any per-row behaviour has to branch on
     * v.getId().
     */
    OnDoubleClickListener2 onDoubleClickListener = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            v.getId();
        }
    };

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_work;
    }
}

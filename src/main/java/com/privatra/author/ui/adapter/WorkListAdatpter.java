/*
 * Binds the author's books into item_work rows with a rounded cover, title, class, word and
 * chapter counts, publish and sign status texts, and the last update time. Four controls in each
 * row (the sign area, the state area, the more icon and the upload-chapter button) all report to
 * one OnItemClickListener with the book, which branches on the view.
 */
package com.privatra.author.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privatra.author.R;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.glide.GlideUtils;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

/**
 * 我的作品列表
 */
public class WorkListAdatpter extends BaseMultiItemQuickAdapter<BookEntity, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;

    public WorkListAdatpter(List<BookEntity> data) {
        super(data);
        // Only view type 0 is registered, so books are expected to report item type 0.
        addItemType(0, R.layout.item_work);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookEntity bookEntity) {
        ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
        GlideUtils.getInstance().loadRoundImage(bookEntity.getBookface(), iv_book_cover, 4);
        // The book title shown here comes from catename.
        helper.setText(R.id.tv_bookname, bookEntity.getCatename());
        helper.setText(R.id.tv_type, bookEntity.getClassname());
        helper.setText(R.id.tv_word_num, bookEntity.getCharnum() + "字");
        helper.setText(R.id.tv_chapter_num, "共" + bookEntity.getChapter_num() + "章");
        helper.setText(R.id.tv_state, bookEntity.getPublishstatus_text());
        helper.setText(R.id.tv_sign, bookEntity.getSign_text());
        // A null or empty update time clears the text, so a recycled row does not show another
        // book's time.
        if (bookEntity.getAlllast_updatetime() != null && !bookEntity.getAlllast_updatetime().isEmpty()) {
            helper.setText(R.id.tv_updateTime, "最近更新：" + bookEntity.getAlllast_updatetime());
        } else {
            helper.setText(R.id.tv_updateTime, "");
        }

        // A new listener for each view on every bind keeps the captured book in step with the
        // recycled row; taps are dropped while no listener is set.
        helper.getView(R.id.ll_sign).setOnClickListener(itemClick(bookEntity));
        helper.getView(R.id.rl_state).setOnClickListener(itemClick(bookEntity));
        helper.getView(R.id.iv_book_more).setOnClickListener(itemClick(bookEntity));
        helper.getView(R.id.tv_upload_chapter).setOnClickListener(itemClick(bookEntity));
    }

    private View.OnClickListener itemClick(BookEntity bookEntity) {
        return new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, bookEntity);
                }
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BookEntity bookEntity);
    }
}

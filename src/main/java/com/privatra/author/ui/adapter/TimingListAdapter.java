/*
 * Binds scheduled chapters into item_timing rows with the title, volume title, word count and
 * scheduled date. Taps on the row, the time area and the cancel area all go to one
 * onItemClickListener, which must tell them apart by the view it receives.
 */
package com.privatra.author.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privatra.author.R;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

/**
 * 定时发布章节列表
 */
public class TimingListAdapter extends BaseMultiItemQuickAdapter<ChapterBean, BaseViewHolder> {

    private onItemClickListener onItemClickListener;

    public TimingListAdapter(List<ChapterBean> data) {
        super(data);
        // Only view type 0 is registered, so chapters are expected to report item type 0.
        addItemType(0, R.layout.item_timing);
    }

    public void setOnItemClickListener(TimingListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean chapterBean) {
        helper.setText(R.id.tv_title, chapterBean.getTitle());
        helper.setText(R.id.tv_juan_title, chapterBean.getJuantitle());
        helper.setText(R.id.tv_word_num, chapterBean.getCharnum() + "字");
        helper.setText(R.id.tv_time, chapterBean.getPrepostdate());
        // Every bind creates new listeners, so each one captures the chapter now shown in the
        // recycled row.
        helper.getView(R.id.ll_item).setOnClickListener(itemClick(chapterBean));
        helper.getView(R.id.ll_time).setOnClickListener(itemClick(chapterBean));
        helper.getView(R.id.ll_cancel).setOnClickListener(itemClick(chapterBean));
    }

    private View.OnClickListener itemClick(ChapterBean chapterBean) {
        return new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps do nothing until setOnItemClickListener is called; the field is read at tap
                // time, so it can also be set after binding.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, chapterBean);
                }
            }
        };
    }

    public interface onItemClickListener {
        void onItemClick(View view, ChapterBean chapterBean);
    }
}

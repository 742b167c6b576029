/*
 * Renders draft chapters (ChapterBean) through the BRVAH multi-item adapter with a single layout,
 * and forwards row events to three optional listeners. An edit mode, switched by updateEditMode,
 * shows a checkbox on each row. The checked state and its overlay view are drawn from each bean's
 * isSelect on bind. Checking a box toggles the overlay and reports through onCheck. Taps on the
 * row body, the timing icon and the send icon all go to onItemClick along with the tapped view.
 */
package com.privatra.author.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privatra.author.R;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.utils.OnDoubleClickListener;
import com.privatra.author.utils.TimeUtils;

import java.util.List;

public class DraftsListAdapter extends BaseMultiItemQuickAdapter<ChapterBean, BaseViewHolder> {

    /**
     * Read by convert on each bind. Change it only through updateEditMode so rows already on
     * screen are redrawn.
     */
    private boolean mEditModel;
    private onItemClickListener onItemClickListener;
    private onItemLongClickListener onItemLongClickListener;
    private onCheckListener onCheckListener;

    public DraftsListAdapter(List<ChapterBean> data) {
        super(data);
        // Only item type 0 is mapped to a layout, so the beans are expected to report type 0.
        addItemType(0, R.layout.item_drafts);
    }

    public void setOnItemClickListener(DraftsListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(DraftsListAdapter.onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnCheckListener(DraftsListAdapter.onCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean draftsEntity) {
        CheckBox view = helper.getView(R.id.iv_check);
        View v = helper.getView(R.id.view);
        if (mEditModel) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // Detach the listener bound for a recycled item before restoring the check state
        view.setOnCheckedChangeListener(null);
        // The overlay view v mirrors the checkbox: it is visible exactly when the bean is
        // selected.
        if (draftsEntity.isSelect()) {
            view.setChecked(true);
            v.setVisibility(View.VISIBLE);
        } else {
            view.setChecked(false);
            v.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, draftsEntity.getTitle());
        helper.setText(R.id.tv_juan_title, draftsEntity.getJuantitle());
        helper.setText(R.id.tv_word_num, draftsEntity.getCharnum() + "字");
        helper.setText(R.id.tv_time, TimeUtils.getTime(draftsEntity.getSavetime()));
        // The row body, timing icon and send icon all call the same onItemClick, and the receiver
        // tells them apart by the view it is passed.
        helper.getView(R.id.ll_item).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, draftsEntity);
                }
            }
        });
        helper.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, draftsEntity);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        helper.getView(R.id.iv_timing).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, draftsEntity);
                }
            }
        });
        helper.getView(R.id.iv_send).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, draftsEntity);
                }
            }
        });
        ((CheckBox) helper.getView(R.id.iv_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean's select flag is not changed here. Only the overlay is toggled, and the
                // new state goes to onCheck with the bean.
                if (isChecked) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
                if (onCheckListener != null) {
                    onCheckListener.onCheck(isChecked, draftsEntity);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Defers entirely to the base adapter's type lookup.
        return super.getItemViewType(position);
    }


    public interface onItemClickListener {
        void onItemClick(View view, ChapterBean chapterBean);
    }

    public interface onCheckListener {
        void onCheck(boolean check, ChapterBean chapterBean);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(View view, ChapterBean chapterBean);
    }

    /**
     * Rebinds every row so the checkboxes appear or disappear together.
     */
    public void updateEditMode(boolean model) {
        this.mEditModel = model;
        notifyDataSetChanged();
    }
}

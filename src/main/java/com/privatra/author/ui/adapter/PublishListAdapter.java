/*
 * Binds published chapters into item_publish rows that show the title, volume title, word count,
 * publish time and audit text. Tapping the status area of a rejected chapter opens a reason
 * dialog. Otherwise the status area and the whole row both report the tap, with the chapter, to
 * onItemClickListener.
 */
package com.privatra.author.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privatra.author.R;
import com.privatra.author.dialog.MessageTipDialog;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

/**
 * 已发布章节列表
 */
public class PublishListAdapter extends BaseMultiItemQuickAdapter<PublishBean, BaseViewHolder> {

    private onItemClickListener onItemClickListener;
    /**
     * Created on the first rejected tap and reused for every later row.
     */
    private MessageTipDialog messageTipDialog;

    public PublishListAdapter(List<PublishBean> data) {
        super(data);
        // Only view type 0 is registered, so chapters are expected to report item type 0 to get
        // this layout.
        addItemType(0, R.layout.item_publish);
    }

    public void setOnItemClickListener(PublishListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishBean publishBean) {
        helper.setText(R.id.tv_title, publishBean.getTitle());
        helper.setText(R.id.tv_juan_title, publishBean.getJuantitle());
        helper.setText(R.id.tv_word_num, publishBean.getCharnum() + "字");
        helper.setText(R.id.tv_time, publishBean.getPublishtime());
        helper.setText(R.id.tv_status, publishBean.getAudit_text());
        // 审核未通过：可查看原因
        boolean rejected = publishBean.getAudit_status() == 2;
        View iv_tip = helper.getView(R.id.iv_tip);
        iv_tip.setVisibility(rejected ? View.VISIBLE : View.GONE);
        helper.getView(R.id.rl_state).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (rejected) {
                    if (messageTipDialog == null) {
                        messageTipDialog = new MessageTipDialog(v.getContext());
                    }
                    // show runs before setContent, so the dialog's content is filled in after it
                    // appears.
                    messageTipDialog.show();
                    messageTipDialog.setContent(publishBean);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, publishBean);
                }
            }
        });
        helper.getView(R.id.ll_item).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, publishBean);
                }
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View view, PublishBean publishBean);
    }
}

/*
 * Binds royalty settlement records into item_total_income rows with the settlement month and
 * amount, the payout date and amount, and the status. Taps on the settlement label and on the
 * payout label both go to one OnItemClickListener with the record and its shortened month, so the
 * listener branches on the view.
 */
package com.privatra.author.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privatra.author.R;
import com.privatra.author.entity.SettltmentEntity;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

/**
 * 稿费结算记录
 */
public class TotalIncomeAdatpter extends BaseMultiItemQuickAdapter<SettltmentEntity, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;

    public TotalIncomeAdatpter(List<SettltmentEntity> data) {
        super(data);
        addItemType(0, R.layout.item_total_income);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettltmentEntity settltmentEntity) {
        // 结算月份 yyyy-MM
        String date = settltmentEntity.getJiezhuan_date();
        // Values longer than 7 characters keep their first 7, so a yyyy-MM-dd value becomes
        // yyyy-MM; null or shorter values pass through unchanged.
        if (date != null && date.length() > 7) {
            date = date.substring(0, 7);
        }
        // Copied to a final local so the click listeners below can capture it.
        final String month = date;
        helper.setText(R.id.tv_date, month);
        // Amounts are joined as returned with 元 appended, with no formatting or rounding.
        helper.setText(R.id.tv_amount, settltmentEntity.getJiezhuan_money() + "元");
        helper.setText(R.id.tv_fafang_date, settltmentEntity.getFafang_date());
        helper.setText(R.id.tv_total, settltmentEntity.getFafang_money() + "元");
        helper.setText(R.id.tv_status, settltmentEntity.getStatus());
        helper.getView(R.id.tv_jiesuan).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, settltmentEntity, month);
                }
            }
        });
        helper.getView(R.id.tv_fafang).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, settltmentEntity, month);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SettltmentEntity settltmentEntity, String date);
    }
}

package com.privatra.author.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.entity.IncomeDetailBean;

import java.util.List;

/**
 * 收益明细（作品 + 金额）
 */
public class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.ViewHolder> {

    private List<IncomeDetailBean> mList;
    private Context mContext;

    public IncomeDetailAdapter(Context mContext, List<IncomeDetailBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public IncomeDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_month_income, parent, false);
        return new IncomeDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeDetailAdapter.ViewHolder holder, int position) {
        IncomeDetailBean bean = mList.get(position);
        holder.tv_title.setText("《" + bean.getCatename() + "》");
        holder.tv_total.setText(bean.getTotal() + "元");
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_total;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }
}

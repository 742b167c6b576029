/*
 * Binds IncomeDetailBean entries to rows showing a bracketed category name and a total with a
 * currency suffix. A row tap passes its bean to an optional OnItemClickListener.
 */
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
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

public class MonthIncomeAdapter extends RecyclerView.Adapter<MonthIncomeAdapter.ViewHolder> {

    private List<IncomeDetailBean> mList;
    private Context mContext;
    /**
     * Optional, and may be set after rows are bound, since the click handler reads this field at
     * tap time.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list reference. The caller must notify the adapter after changing that
     * list.
     */
    public MonthIncomeAdapter(Context mContext,List<IncomeDetailBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public MonthIncomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_month_income, parent, false);
        return new MonthIncomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthIncomeAdapter.ViewHolder holder, int position) {
        final IncomeDetailBean incomeDetailBean = mList.get(position);
        // For example, catename X becomes 《X》 and total 30 becomes 30元. Both values are joined as
        // returned, without formatting.
        holder.tv_title.setText("《"+incomeDetailBean.getCatename()+"》");
        holder.tv_total.setText(incomeDetailBean.getTotal()+"元");
        holder.itemView.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // A tap with no listener set does nothing.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(incomeDetailBean);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        if (mList != null) {
            return mList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_total;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_total = itemView.findViewById(R.id.tv_total);
        }

    }

    /**
     * Receives the bound bean itself rather than its position, so the handler does not need the
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(IncomeDetailBean incomeDetailBean);
    }
}

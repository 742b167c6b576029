/*
 * Binds ProfiDetailBean entries to rows that show a type name and a dollar-prefixed amount.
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
import com.privatra.author.entity.ProfiDetailBean;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

public class BookIncomeAdapter extends RecyclerView.Adapter<BookIncomeAdapter.ViewHolder> {

    private List<ProfiDetailBean> mList;
    private Context mContext;

    /**
     * Stores the given list reference. Later changes to that list show only after the caller
     * notifies the adapter.
     */
    public BookIncomeAdapter(Context mContext,List<ProfiDetailBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public BookIncomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_income, parent, false);
        return new BookIncomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookIncomeAdapter.ViewHolder holder, int position) {
        ProfiDetailBean bean = mList.get(position);
        holder.tv_title.setText(bean.getGtype_name());
        // Whatever getMoney returns is appended to the dollar sign without formatting; for
        // example, 12.5 shows as $12.5.
        holder.tv_total.setText("$"+bean.getMoney());
        holder.itemView.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {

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
}

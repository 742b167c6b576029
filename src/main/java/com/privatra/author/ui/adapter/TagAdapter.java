/*
 * RecyclerView adapter for selectable tags. A tap calls reversal on the TagEntity and rebinds that
 * row, which is blue with white text when isSelect is true and grey with dark text otherwise. The
 * state lives in the entities of the caller's list, so the caller reads the choice back from that
 * list.
 */
package com.privatra.author.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.entity.TagEntity;

import java.util.List;

/**
 * 标签：点击选中 / 取消
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {

    private List<TagEntity> mList;
    private Context mContext;

    public TagAdapter(Context context, List<TagEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public TagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        return new TagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagAdapter.ViewHolder holder, int position) {
        final TagEntity tagEntity = mList.get(position);
        holder.tv_tag.setText(tagEntity.getName());
        // setSelected keeps the view's selected state in step with the explicit colours below.
        holder.tv_tag.setSelected(tagEntity.isSelect());
        // Both branches set both colours, so a recycled view never keeps the previous tag's look.
        if (tagEntity.isSelect()) {
            holder.tv_tag.setTextColor(Color.WHITE);
            holder.tv_tag.setBackgroundColor(Color.parseColor("#497CEE"));
        } else {
            holder.tv_tag.setTextColor(Color.parseColor("#212121"));
            holder.tv_tag.setBackgroundColor(Color.parseColor("#F2F2F7"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagEntity.reversal();
                // getAdapterPosition gives the row's position at tap time, not the position
                // captured when it was bound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        if (mList != null) {
            return mList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}

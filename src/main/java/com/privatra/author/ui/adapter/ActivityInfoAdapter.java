/*
 * Shows ActivityEntity rows (bonus, title, deadline) with a single-choice marker, keeping the
 * choice in each entity's select flag. Tapping a marker clears every flag, sets the tapped one and
 * redraws the list. setCanEdit(false) disables tapping and hides the markers of unselected rows.
 */
package com.privatra.author.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.entity.ActivityEntity;

import java.util.List;

public class ActivityInfoAdapter extends RecyclerView.Adapter<ActivityInfoAdapter.ViewHolder> {

    private List<ActivityEntity> mList;
    private Context mContext;
    /**
     * Defaults to true. When false, taps are ignored and only selected rows keep a visible marker.
     */
    private boolean canEdit = true;

    /**
     * Keeps the caller's list reference, so selection flags changed here are seen by whoever else
     * holds that list.
     */
    public ActivityInfoAdapter(Context mContext, List<ActivityEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @NonNull
    @Override
    public ActivityInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_info, parent, false);
        return new ActivityInfoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityInfoAdapter.ViewHolder holder, int position) {
        final ActivityEntity activityEntity = mList.get(position);
        holder.tv_reward.setText("$" + activityEntity.getBonus());
        holder.tv_activity_title.setText(activityEntity.getTitle());
        holder.tv_time.setText("Deadline: " + activityEntity.getEnddate());
        // A selected row always shows the radio image, even when editing is off.
        if (activityEntity.isSelect()) {
            holder.iv_choose.setVisibility(View.VISIBLE);
            holder.iv_choose.setBackgroundResource(R.drawable.ic_radio_selected);
        } else {
            holder.iv_choose.setBackgroundResource(R.drawable.ic_checkbox_normal);
            if (!canEdit) {
                holder.iv_choose.setVisibility(View.INVISIBLE);
            }
        }
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit) {
                    // Clearing every row before selecting one keeps at most one entity selected.
                    // notifyDataSetChanged rebinds all rows so the old marker is redrawn as
                    // unselected.
                    for (int i = 0; i < getItemCount(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    activityEntity.setSelect(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also means the clearing loop does nothing.
        if (mList != null) {
            return mList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_choose;
        TextView tv_reward;
        TextView tv_activity_title;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_reward = itemView.findViewById(R.id.tv_reward);
            tv_activity_title = itemView.findViewById(R.id.tv_activity_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}

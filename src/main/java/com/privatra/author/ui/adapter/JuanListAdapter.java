/*
 * Lists JuanEntity volumes with title and description, each description collapsing to three lines
 * behind an expand/collapse toggle. Each bind resets the row to collapsed, then a delayed check
 * measures the text. The toggle shows only when the text would need more than three lines. Row
 * taps go to the optional IOListener.
 */
package com.privatra.author.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.R;
import com.privatra.author.entity.JuanEntity;
import com.privatra.author.utils.AppUtils;
import com.privatra.author.utils.IOListener;

import java.util.List;

public class JuanListAdapter extends RecyclerView.Adapter<JuanListAdapter.ViewHolder> {

    private List<JuanEntity> juanEntityList;
    private Context mContext;
    private IOListener ioListener;

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }

    public JuanListAdapter(Context context, List<JuanEntity> juanEntityList) {
        this.mContext = context;
        this.juanEntityList = juanEntityList;
    }

    @Override
    public JuanListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_juan, parent, false);
        return new JuanListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JuanListAdapter.ViewHolder holder, int position) {
        final JuanEntity juanListEntity = juanEntityList.get(position);
        holder.tv_title.setText(juanListEntity.getJuantitle());
        // An empty description shows a fixed placeholder text instead of a blank area.
        if (juanListEntity.getJuandesc().isEmpty()) {
            holder.tv_content.setText("无");
        } else {
            holder.tv_content.setText(juanListEntity.getJuandesc());
        }
        // The divider is hidden only on the last row. Other rows set it visible again because
        // holders are recycled.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Reset to collapsed on every bind, since a recycled holder may still be expanded from an
        // earlier item.
        holder.tv_more.setText("展开");
        holder.tv_content.setMaxLines(3);

        // The check runs 50 ms later because isTextView reads the view's width. At width 0 the
        // limit goes negative and the toggle would show for any text.
        AppUtils.runOnUIDelayed(() -> {
            if (isTextView(holder.tv_content)) {
                holder.rl_more.setVisibility(View.VISIBLE);
            } else {
                holder.rl_more.setVisibility(View.GONE);
            }
        }, 50);

        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds the expanded state: anything other than the expand label means
                // expanded, so a tap flips the label and the line limit together.
                if (holder.tv_more.getText().toString().equals("展开")) {
                    holder.tv_more.setText("收起");
                    holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.tv_more.setText("展开");
                    holder.tv_content.setMaxLines(3);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until setIoListener has been called.
                if (ioListener != null) {
                    ioListener.clickListener(juanListEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (juanEntityList != null) {
            return juanEntityList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_content, tv_more;
        RelativeLayout rl_more;
        View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.title);
            tv_content = itemView.findViewById(R.id.content);
            line = itemView.findViewById(R.id.line);
            rl_more = itemView.findViewById(R.id.rl_more);
            tv_more = itemView.findViewById(R.id.tv_more);
        }

    }

    // True when the text needs more than three lines at the view's current width
    private boolean isTextView(TextView textView) {
        // Compares the total single-line text width with three line widths, so wrapping at word
        // boundaries and newlines is not counted. For example, width 300 with 10 px padding on
        // each side allows 280 * 3 = 840 px, so text measuring 900 px shows the toggle.
        float length = textView.getPaint().measureText(textView.getText().toString());
        return (length > (textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft()) * 3);
    }
}

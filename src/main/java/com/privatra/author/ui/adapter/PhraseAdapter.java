/*
 * RecyclerView adapter for quick phrases. Each row shows the phrase text and, optionally, a delete
 * icon, and a tap reports the phrase's id and text to the IOListener. The host decides what a tap
 * does and toggles the icon with setShowDel, so the same adapter can serve both deleting and
 * inserting.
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
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.utils.OnDoubleClickListener2;

import java.util.List;

/**
 * 快捷短语：短语页点击删除，编辑页点击插入
 */
public class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.ViewHolder> {

    private List<PhraseListEntity.Phrase> mList;
    private Context mContext;
    private IOListener ioListener;
    /**
     * Defaults to showing the icon. It is read only in onBindViewHolder, so rows already bound
     * keep their old state until they are rebound.
     */
    private boolean showDel = true;

    public interface IOListener {
        void clickListener(String phraseId, String phrase);
    }

    public PhraseAdapter(Context context, List<PhraseListEntity.Phrase> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    @NonNull
    @Override
    public PhraseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_phrase, parent, false);
        return new PhraseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseAdapter.ViewHolder holder, int position) {
        final PhraseListEntity.Phrase phrase = mList.get(position);
        holder.tv_content.setText(phrase.getPhrase());
        holder.iv_del.setVisibility(showDel ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so the captured phrase always matches the row shown
        // in a recycled holder.
        holder.itemView.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps do nothing until setIoListener is called.
                if (ioListener != null) {
                    ioListener.clickListener(phrase.getId(), phrase.getPhrase());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mList != null) {
            return mList.size();
        } else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content;
        ImageView iv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item_phrase layout must contain tv_content and iv_del.
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }
}

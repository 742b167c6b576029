package com.privatra.author.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.entity.ClassEntity;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 作品类型滚轮：频道（男频/女频）
 */
public class GenderWheelAdapter extends BaseWheelAdapter<ClassEntity> {

    private Context mContext;

    public GenderWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mList.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}

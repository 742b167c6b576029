/*
 * Stand-in for WheelView (com.wx.wheelview, not served by any registry here): the plain text wheel adapter,
 * written from its callers (MoreChooseDialog, SingleChooseDialog, DateDialog, MonthDialog).
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 每行显示 String.valueOf(条目) 的文本滚轮适配器。
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
        }
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}

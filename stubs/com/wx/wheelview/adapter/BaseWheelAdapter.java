/*
 * Stand-in for WheelView (com.wx.wheelview, not served by any registry here): the base of the wheel adapters,
 * written from its callers (ArrayWheelAdapter, GenderWheelAdapter, TypeWheelAdapter, WheelView).
 */
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 滚轮的数据适配器：数据由 WheelView.setWheelData 交进来（mList），每行的视图由子类的 bindView 给出。
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    public void setData(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}

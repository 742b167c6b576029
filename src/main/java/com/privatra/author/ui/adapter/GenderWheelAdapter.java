/*
 * Behaves exactly like TypeWheelAdapter and only passes the context through its constructor.
 */
package com.privatra.author.ui.adapter;

import android.content.Context;

/**
 * 作品类型滚轮：频道（男频/女频），显示同分类滚轮
 */
public class GenderWheelAdapter extends TypeWheelAdapter {

    public GenderWheelAdapter(Context context) {
        super(context);
    }
}

/*
 * A RecyclerView subclass that adds no behaviour; its three constructors pass straight to
 * RecyclerView, so it can be created in code or declared in XML with or without a default style
 * attribute.
 */
package com.privatra.author.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 承载流式布局的 RecyclerView
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

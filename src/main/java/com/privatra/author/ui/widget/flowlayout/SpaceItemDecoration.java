/*
 * Adds space pixels to the right of and below every item, and none on the left or top.
 */
package com.privatra.author.ui.widget.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局的间距：每项右侧和下方留出 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These offsets are included in getDecoratedMeasuredWidth and Height, so FlowLayoutManager
        // wraps items and stacks rows with the gap already counted.
        outRect.right = space;
        outRect.bottom = space;
    }
}

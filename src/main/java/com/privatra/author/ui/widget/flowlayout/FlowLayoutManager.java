/*
 * Lays out every adapter item left to right, wraps to a new row when the next item would pass the
 * right padding, and scrolls the whole block vertically. onLayoutChildren places all items at once
 * and records the content height in mTotalHeight. scrollVerticallyBy then keeps the offset between
 * 0 and mTotalHeight minus the view height and shifts the attached children, so no items are
 * recycled while scrolling.
 */
package com.privatra.author.ui.widget.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：从左到右排列，一行放不下时换行
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    // 已滚动的距离
    private int mVerticalOffset = 0;
    // 全部内容的高度
    private int mTotalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each layout starts from scrap, so all items are laid out again from the first one.
        detachAndScrapAttachedViews(recycler);
        // With no items the offset and height reset, so a list filled later starts at the top.
        if (getItemCount() == 0 || state.isPreLayout()) {
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The left > getPaddingLeft() check puts an item wider than the row on a row of its
            // own instead of wrapping before the first item.
            if (left + width > right && left > getPaddingLeft()) {
                // 换行
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Positions are in content coordinates shifted up by the current scroll, which keeps
            // the scroll place across relayouts.
            layoutDecoratedWithMargins(child, left, top - mVerticalOffset, left + width, top + height - mVerticalOffset);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        mTotalHeight = top + lineHeight + getPaddingBottom();
        // If the content became shorter than the current scroll, the children move down and the
        // offset is cut to the new maximum.
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        if (mVerticalOffset > maxOffset) {
            offsetChildrenVertical(mVerticalOffset - maxOffset);
            mVerticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        int scroll = dy;
        // Example: mTotalHeight 1200 and height 800 give maxOffset 400; at offset 350 a dy of 100
        // is cut to 50, and returning 50 tells RecyclerView how much of the scroll was used.
        if (mVerticalOffset + scroll < 0) {
            scroll = -mVerticalOffset;
        } else if (mVerticalOffset + scroll > maxOffset) {
            scroll = maxOffset - mVerticalOffset;
        }
        mVerticalOffset += scroll;
        offsetChildrenVertical(-scroll);
        return scroll;
    }
}

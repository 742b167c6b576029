/*
 * A ViewPager whose swipe paging can be switched off. With scrolling disabled both touch hooks
 * return false, so the pager neither takes touches from its children nor moves on drags, while
 * pages can still be changed in code.
 */
package com.privatra.author.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until setScroll(false).
     */
    private boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling on, the super call still runs and decides; with it off the super call is
        // skipped entirely.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}

/*
 * A horizontal row of equal-width text tabs with a short bar drawn under the selected one. setTabs
 * rebuilds the children from a list of titles, and a click on a tab selects it before telling the
 * listener. setCurrentTab recolours the titles at once and moves the bar either directly or by a
 * 200 ms animation of mIndicatorOffset. dispatchDraw turns that offset into a pixel position from
 * the current width on each frame.
 */
package com.privatra.author.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privatra.author.R;

import java.util.List;

/**
 * 顶部标签栏：等分的文字标签 + 当前标签下的指示条
 */
public class TabsView extends LinearLayout {

    private OnTabsItemClickListener onTabsItemClickListener;
    /**
     * Index of the selected tab; kept across setTabs calls when it still fits the new list.
     */
    private int mCurrentTab = 0;
    // 指示条左边位置（以标签宽度为单位）
    private float mIndicatorOffset = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar size in pixels, converted from 2 dp and 20 dp in the constructor.
     */
    private final int mIndicatorHeight;
    private final int mIndicatorWidth;
    /**
     * Running bar animation, cancelled before a new move starts.
     */
    private ValueAnimator mAnimator;

    public interface OnTabsItemClickListener {
        void onClick(View view, int position);
    }

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(20);
        mPaint.setColor(getResources().getColor(R.color.main_color));
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener onTabsItemClickListener) {
        this.onTabsItemClickListener = onTabsItemClickListener;
    }

    public void setTabs(List<String> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(tabs.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection happens before the listener is called, so the listener sees the
                    // new tab already highlighted.
                    setCurrentTab(position, true);
                    if (onTabsItemClickListener != null) {
                        onTabsItemClickListener.onClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An old selection beyond the new list falls back to the first tab; with an empty list it
        // becomes 0 and no tab is highlighted.
        if (mCurrentTab >= tabs.size()) {
            mCurrentTab = 0;
        }
        // The bar jumps to the kept selection without animating.
        mIndicatorOffset = mCurrentTab;
        updateTabs();
    }

    public void setCurrentTab(int position, boolean smooth) {
        // Positions outside the current children are ignored, which also covers a call made before
        // setTabs.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mCurrentTab = position;
        updateTabs();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (smooth) {
            // The animation starts from the bar's current offset, which may be part way through an
            // earlier move.
            mAnimator = ValueAnimator.ofFloat(mIndicatorOffset, position);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mIndicatorOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mIndicatorOffset = position;
            invalidate();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setSelected(i == mCurrentTab);
            textView.setTextColor(getResources().getColor(i == mCurrentTab ? R.color.main_color : R.color.main_unselect_color));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Example: a 1000 px row with 4 tabs gives tabWidth 250; at offset 1.5 with a 60 px bar,
        // left = 375 + 95 = 470, so the bar spans 470 to 530, centred between tabs 1 and 2.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = tabWidth * mIndicatorOffset + (tabWidth - mIndicatorWidth) / 2;
        // The bar sits on the bottom edge, mIndicatorHeight tall, and is drawn after the children
        // so it is painted over them.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + mIndicatorWidth, getHeight(), mPaint);
    }

    private int dp(int value) {
        // The result is truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

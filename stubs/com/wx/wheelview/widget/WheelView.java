/*
 * Stand-in for WheelView (com.wx.wheelview, not served by any registry here): the wheel list,
 * written from its callers (MoreChooseDialog, SingleChooseDialog, TypeDialog, DateDialog, MonthDialog).
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * 滚轮选择：一个显示 wheelSize 行的列表，记住选中的位置。点一行或滚动停下时（停在中间的那行）选中，
 * 选中变化时回调 OnWheelItemSelectedListener；选中行用 selectedTextColor / selectedTextSize，Holo 皮肤在它上下画分割线。
 */
public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    /** 文字颜色、字号（sp）和 Holo 分割线颜色 */
    public static class WheelViewStyle {
        public int holoBorderColor;
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle;
    private int mWheelSize = 3;
    private int mSelection;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private final Paint mBorderPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener((parent, view, position, id) -> select(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The row under the centre becomes the selection. Without padding rows,
                    // wheelSize 3 can never bring item 0 to the centre, so a scroll cannot select
                    // it and only a tap can.
                    int position = pointToPosition(getWidth() / 2, getHeight() / 2);
                    if (position != INVALID_POSITION && position != mSelection) {
                        select(position);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.mWheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.mStyle = style;
        refreshRows();
    }

    /** 可见的行数 */
    public void setWheelSize(int wheelSize) {
        // This stub accepts any value, even ones or values below three, while the library throws
        // for an even wheel size.
        this.mWheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelData(List<T> list) {
        mWheelAdapter.setData(list);
    }

    /** 换一组数据并选中第一项 */
    public void resetDataFromTop(List<T> list) {
        mWheelAdapter.setData(list);
        super.setSelection(0);
        select(0);
    }

    /** 选中 position，并把它滚到中间一行 */
    @Override
    public void setSelection(int position) {
        // This stub does not pad the list with blank rows as the library does, so a position below
        // wheelSize/2 ends up above the middle row. For example, with wheelSize 3, position 0
        // stays in the top row.
        super.setSelection(Math.max(0, position - mWheelSize / 2));
        if (position != mSelection) {
            select(position);
        }
    }

    public T getSelectionItem() {
        if (mWheelAdapter == null || mSelection < 0 || mSelection >= mWheelAdapter.getCount()) {
            return null;
        }
        return mWheelAdapter.getItem(mSelection);
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.mOnWheelItemSelectedListener = listener;
    }

    private void select(int position) {
        mSelection = position;
        refreshRows();
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(position, getSelectionItem());
        }
    }

    /** 高度为 wheelSize 行 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWheelAdapter != null && mWheelAdapter.getCount() > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View row = mWheelAdapter.getView(0, null, this);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            row.measure(unspecified, unspecified);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(row.getMeasuredHeight() * mWheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshRows();
    }

    /** 按是否选中给可见的行上色、定字号 */
    private void refreshRows() {
        if (mStyle == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = findText(getChildAt(i));
            if (textView == null) {
                continue;
            }
            boolean selected = first + i == mSelection;
            textView.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
            int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (size > 0) {
                textView.setTextSize(size);
            }
        }
        invalidate();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findText(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo && mStyle != null) {
            View row = getChildAt(mSelection - getFirstVisiblePosition());
            if (row != null) {
                mBorderPaint.setColor(mStyle.holoBorderColor);
                mBorderPaint.setStrokeWidth(2);
                canvas.drawLine(0, row.getTop(), getWidth(), row.getTop(), mBorderPaint);
                canvas.drawLine(0, row.getBottom(), getWidth(), row.getBottom(), mBorderPaint);
            }
        }
    }
}

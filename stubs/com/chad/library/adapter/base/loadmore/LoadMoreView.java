/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): the load-more footer,
 * written from its caller (ui/widget/CommonLoadMoreView) and the adapter below.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多的尾部条目：子类给出布局和其中"加载中/加载失败/没有更多"三个视图的 id（0 表示没有该视图）。
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_FAIL = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** 按当前状态显示对应的视图 */
    public void convert(BaseViewHolder holder) {
        boolean end = mLoadMoreStatus == STATUS_END;
        boolean fail = mLoadMoreStatus == STATUS_FAIL;
        // In this stub, STATUS_DEFAULT also shows the loading view, while the library hides all
        // three views in that state.
        setVisible(holder, getLoadingViewId(), !end && !fail);
        setVisible(holder, getLoadFailViewId(), fail);
        setVisible(holder, getLoadEndViewId(), end);
    }

    /** 没有"没有更多"视图时，加载结束后整个尾部条目隐藏 */
    public boolean isLoadEndGone() {
        return getLoadEndViewId() == 0;
    }

    private void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) {
            holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}

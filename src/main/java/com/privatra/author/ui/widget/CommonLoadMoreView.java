/*
 * Supplies the adapter's load-more footer: a custom layout plus the ids of its loading and failure
 * views inside it.
 */
package com.privatra.author.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.privatra.author.R;

public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.hshome_loadding;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadding;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_faild;
    }

    @Override
    protected int getLoadEndViewId() {
        // Returning 0 gives the footer no end-of-data view id.
        return 0;
    }
}

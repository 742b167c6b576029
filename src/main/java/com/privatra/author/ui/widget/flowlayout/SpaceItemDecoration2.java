/*
 * Sets each item's offsets in a horizontal RecyclerView, in pixels via Utils.dipTopx: every item
 * gets 10 dp on its right, and only the item at adapter position 0 also gets 15 dp on its left.
 */
package com.privatra.author.ui.widget.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.utils.Utils;

/**
 * 横向列表的间距：首项左侧和每项右侧留白
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1) here, so it gets only the right gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = Utils.dipTopx(15);
        }
        outRect.right = Utils.dipTopx(10);
    }
}

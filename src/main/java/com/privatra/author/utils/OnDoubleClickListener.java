/*
 * Forwards a click to onNoDoubleClick only when NoDoubleClickUtils.isFastDoubleClick reports it is
 * not a rapid repeat.
 */
package com.privatra.author.utils;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isFastDoubleClick()) {
            onNoDoubleClick(v);
        }
    }
}

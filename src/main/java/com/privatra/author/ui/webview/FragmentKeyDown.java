/*
 * Callback that passes a key press to a fragment.
 */
package com.privatra.author.ui.webview;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    public boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}

/*
 * A refresh header that keeps MaterialHeader's behaviour unchanged and exposes its one- and
 * two-argument constructors, so it can be created from code or from XML.
 */
package com.privatra.author.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class MyMaterialHeader extends MaterialHeader implements RefreshHeader {

    public MyMaterialHeader(Context context) {
        super(context);
    }

    public MyMaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Loading indicator that outside touches cannot cancel. Its window is transparent with zero
 * dimming, so only dialog_load's content appears over the page behind it.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.privatra.author.R;

/**
 * 加载中
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
    }
}

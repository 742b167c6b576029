/*
 * Exit prompt for a new work. Cancel dismisses the dialog and finishes the host activity. Confirm
 * dismisses it and calls the IOListener with null, so the caller can save a draft. The context
 * must be an Activity, because the cancel handler casts it.
 */
package com.privatra.author.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.privatra.author.R;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.OnDoubleClickListener2;

/**
 * 退出新建作品：保存草稿或直接离开
 */
public class CommitTipDialog extends AlertDialog {

    private Context mContext;
    private IOListener ioListener;

    public CommitTipDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_tip, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The transparent window background leaves only the inflated layout's shape visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 不保存，直接离开
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog is dismissed before finish so it is not left attached to the
                // finishing activity.
                dismiss();
                ((Activity) mContext).finish();
            }
        });

        // 保存草稿
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                // With no listener set, confirm only closes the dialog and the activity stays
                // open.
                if (ioListener != null) {
                    ioListener.clickListener(null);
                }
            }
        });
    }
}

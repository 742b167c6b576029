/*
 * Alert-style tip dialog with a cancel view that dismisses and a get view that notifies the
 * registered listener. setTip replaces the body text. The layout root is kept in a field so that
 * setTip can reach the text view after creation.
 */
package com.privatra.author.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

public class PermissionTipDialog extends AlertDialog {

    private Context mContext;
    /**
     * Stays null until onCreate runs on the first show; setTip depends on it.
     */
    View root;

    public PermissionTipDialog(Context context) {
        super(context);
        mContext = context;
    }

    private ViewClickListener viewClickListener;

    public interface ViewClickListener {
        public void clickListener();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_tip, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        root.findViewById(R.id.tv_cancel).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // This view does not dismiss; closing after the callback is left to the listener.
        root.findViewById(R.id.tv_get).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.clickListener();
                }
            }
        });
    }

    /**
     * Takes effect only after the dialog has been shown once. Before that, root is null and the
     * text is silently dropped.
     */
    public void setTip(String tip) {
        if (root != null) {
            TextView tv_content = root.findViewById(R.id.tv_content);
            tv_content.setText(tip);
        }
    }
}

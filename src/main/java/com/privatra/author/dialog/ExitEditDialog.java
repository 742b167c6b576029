/*
 * A centred confirm/cancel dialog with a settable title and confirm label. Each button first
 * notifies the optional IoClickListener, confirm() or dismiss(), and then closes the dialog. A tap
 * outside also closes it without any callback. setTitle and setConfirmText use views found in
 * onCreate, so they only work after the dialog has been created, for instance after show().
 */
package com.privatra.author.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

public class ExitEditDialog extends AlertDialog {

    private Context mContext;

    private TextView tv_title;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private IoClickListener ioListener;

    public ExitEditDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setIoListener(IoClickListener listener) {
        ioListener = listener;
    }

    public interface IoClickListener {

        void confirm();

        void dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_edit,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_title = view.findViewById(R.id.tv_title);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // A view keeps a single click listener, so the tv_cancel handler assigned further down
        // replaces this one.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener runs before the dialog closes.
                if (ioListener != null) {
                    ioListener.confirm();
                }
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (ioListener != null){
                    // This is the listener's own dismiss callback, separate from the dialog's
                    // dismiss() on the next line.
                    ioListener.dismiss();
                }
                dismiss();
            }
        });
    }

    /**
     * tv_title is null until onCreate has run.
     */
    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void setConfirmText(String text){
        tv_confirm.setText(text);
    }

}

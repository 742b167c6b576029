/*
 * A centred confirmation dialog with a settable title and confirm label. Confirm calls the
 * IOListener with a null argument and then closes the dialog. Cancel and outside taps only close
 * it, with no callback. The setters rely on views found in onCreate, so call them after the dialog
 * has been created.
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
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.OnDoubleClickListener2;

public class GeneralConfirmDialog extends AlertDialog {

    private Context mContext;
    private IOListener ioListener;

    private TextView tv_title;
    private TextView tv_confirm;

    public GeneralConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_confirm,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_title = view.findViewById(R.id.tv_title);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // The listener receives null rather than the clicked view, so callers can only tell that
        // confirm was pressed.
        tv_confirm.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (ioListener != null){
                    ioListener.clickListener(null);
                }
                dismiss();
            }
        });
    }

    /**
     * tv_title is assigned in onCreate; calling this earlier has no view to update.
     */
    public void setTitle (String text){
        tv_title.setText(text);
    }

    public void setConfirmText (String text){
        tv_confirm.setText(text);
    }
}

/*
 * Dialog for creating a volume. It inflates dialog_add_juan at full width with a transparent
 * background and, on confirm, passes the trimmed title and description to the IOListener. Cancel
 * only dismisses. Confirm leaves the dialog open, so the caller closes it and can call
 * clearContent before showing it again.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

/**
 * 新建分卷：卷名 + 卷描述
 */
public class AddJuanDialog extends Dialog {

    private Context mContext;
    private EditText et_title;
    private EditText et_content;
    private IOListener ioListener;

    public interface IOListener {
        void clickListener(String rollname, String content);
    }

    public AddJuanDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_juan, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The transparent background lets the layout's own shape show. The width stretches to the
        // screen while the height follows the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        et_title = view.findViewById(R.id.et_title);
        et_content = view.findViewById(R.id.et_content);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                String title = et_title.getText().toString().trim();
                // Without a listener the tap does nothing. Both values are trimmed, so input made
                // only of spaces arrives empty.
                if (ioListener != null) {
                    ioListener.clickListener(title, et_content.getText().toString().trim());
                }
            }
        });
    }

    public void clearContent() {
        // The fields are assigned in onCreate, so before the first show this does nothing. Both
        // fields are set in the same step, so checking one covers both.
        if (et_title != null) {
            et_title.setText("");
            et_content.setText("");
        }
    }
}

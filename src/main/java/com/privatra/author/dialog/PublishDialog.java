/*
 * Bottom sheet for publishing with three actions. The negative view only dismisses, while the
 * publish and author memo views both forward the tapped view to the IOListener and then dismiss.
 * Because both share one callback, the listener must tell them apart by the view it receives, for
 * example by its id.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.privatra.author.R;
import com.privatra.author.utils.IOListener;
import com.privatra.author.utils.OnDoubleClickListener2;

/**
 * 发布书籍
 */
public class PublishDialog extends Dialog {

    private Context mContext;
    private IOListener ioListener;

    public void setIoListener(IOListener ioListener) {
        this.ioListener = ioListener;
    }

    public PublishDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // The slide animation style, bottom gravity and full width make this a bottom sheet, and
        // the transparent background removes the default dialog frame.
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        root.findViewById(R.id.tv_negative).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.tv_publish).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener runs before dismiss. When no listener is set, the tap just closes
                // the sheet.
                if (ioListener != null) {
                    ioListener.clickListener(v);
                }
                dismiss();
            }
        });

        root.findViewById(R.id.tv_author_memo).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (ioListener != null) {
                    ioListener.clickListener(v);
                }
                dismiss();
            }
        });
    }

    public interface ViewClickListener {
        public void clickListener(String content, int index);
    }
}

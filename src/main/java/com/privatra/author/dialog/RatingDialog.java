/*
 * Bottom sheet that offers four rating choices as text views and reports the tapped one to a
 * ViewClickListener. The listener can only be supplied through the two-argument constructor. With
 * the one-argument constructor, taps on the choices do nothing, and only the negative view or an
 * outside touch closes the sheet.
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
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

/**
 * 评分
 */
public class RatingDialog extends Dialog {
    private ViewClickListener viewClickListener;

    public interface ViewClickListener {
        /**
         * Receives the tapped view and its current text, so the caller can use either the view's
         * id or the label shown in the layout.
         */
        public void clickListener(View v, String content);
    }

    private TextView tv_degree_1, tv_degree_2, tv_degree_3, tv_degree_4;
    private Context mContext;

    public RatingDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * This constructor is the only way to set the listener; the class has no setter.
     */
    public RatingDialog(Context context, ViewClickListener viewClickListener) {
        super(context);
        mContext = context;
        this.viewClickListener = viewClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_rating, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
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
        // These fields are filled here in onCreate, so they are null before the first show.
        tv_degree_1 = root.findViewById(R.id.tv_degree_1);
        tv_degree_2 = root.findViewById(R.id.tv_degree_2);
        tv_degree_3 = root.findViewById(R.id.tv_degree_3);
        tv_degree_4 = root.findViewById(R.id.tv_degree_4);

        // Choice taps report but do not dismiss, so closing after a rating is left to the
        // listener. The text is read at tap time, so whatever label the view shows then is what
        // gets passed.
        tv_degree_1.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null)
                    viewClickListener.clickListener(v, tv_degree_1.getText().toString());
            }
        });
        tv_degree_2.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null)
                    viewClickListener.clickListener(v, tv_degree_2.getText().toString());
            }
        });
        tv_degree_3.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null)
                    viewClickListener.clickListener(v, tv_degree_3.getText().toString());
            }
        });
        tv_degree_4.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null)
                    viewClickListener.clickListener(v, tv_degree_4.getText().toString());
            }
        });
    }


}

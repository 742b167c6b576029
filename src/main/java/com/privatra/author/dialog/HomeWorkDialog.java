/*
 * A bottom-sheet action menu with four entries and a cancel button. onCreate anchors the window to
 * the bottom at full width with a slide style and a transparent background. Each entry closes the
 * sheet and then passes the clicked view to the optional ViewClickListener, so the caller tells
 * the entries apart by view id. Cancel and outside taps only close the sheet.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

public class HomeWorkDialog extends Dialog {

    private ViewClickListener viewClickListener;
    private Context mContext;

    public HomeWorkDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HomeWorkDialog(Context context, ViewClickListener viewClickListener) {
        super(context);
        mContext = context;
        this.viewClickListener = viewClickListener;
    }

    public void setViewClickListener (ViewClickListener viewClickListener){
        this.viewClickListener = viewClickListener;
    }


    public interface ViewClickListener {
        void clickListener(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_work,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The bottom gravity, transparent background and MATCH_PARENT width together make the
        // sheet span the screen width along the bottom edge.
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_negative).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // Dismissing first closes the sheet even when no listener is set; the listener still gets
        // the view after the dialog is gone.
        view.findViewById(R.id.tv_draft_list).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (viewClickListener != null){
                    viewClickListener.clickListener(v);
                }
            }
        });
        // Same pattern as the other entries: close, then forward the view so the caller can branch
        // on its id.
        view.findViewById(R.id.tv_edit_work).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (viewClickListener != null){
                    viewClickListener.clickListener(v);
                }
            }
        });
        view.findViewById(R.id.tv_schedule_list).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (viewClickListener != null){
                    viewClickListener.clickListener(v);
                }
            }
        });
        // The last entry handler; a new entry needs its own handler following this
        // dismiss-then-forward pattern.
        view.findViewById(R.id.tv_publish_list).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (viewClickListener != null){
                    viewClickListener.clickListener(v);
                }
            }
        });
    }
}

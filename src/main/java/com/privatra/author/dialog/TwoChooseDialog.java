/*
 * Bottom-sheet dialog offering two text options and a cancel button. Tapping either option reports
 * the tapped view and its current label to the listener, then dismisses. The labels come from
 * setDataList, which writes into views that onCreate binds.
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

public class TwoChooseDialog extends Dialog {

    private Context mContext;
    private TextView tv_degree1,tv_degree2;
    private String[] dataList;
    private ViewClickListener viewClickListener;
    public  interface ViewClickListener {
        void clickListener(View view, String text);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public TwoChooseDialog(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Sets the listener up front, with the same effect as calling setViewClickListener after
     * construction.
     */
    public TwoChooseDialog(Context context, ViewClickListener viewClickListener) {
        super(context);
        mContext = context;
        this.viewClickListener = viewClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_status, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.buttom_dialog_show);//添加动画
        mWindow.setGravity(Gravity.BOTTOM);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_negative = view.findViewById(R.id.tv_negative);
        tv_negative.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        tv_degree1 = view.findViewById(R.id.tv_degree1);
        tv_degree2 = view.findViewById(R.id.tv_degree2);

        tv_degree1.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null) {
                    // Passes the label as shown at click time, so the listener receives whatever
                    // setDataList last set.
                    viewClickListener.clickListener(v,tv_degree1.getText().toString());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        tv_degree2.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.clickListener(v,tv_degree2.getText().toString());
                }
                dismiss();
            }
        });

    }

    /**
     * Needs onCreate to have run, because tv_degree1 and tv_degree2 are assigned there, so call it
     * after show(). list must be non-null, and any length other than 2 leaves the labels
     * unchanged.
     */
    public void setDataList(String [] list){
        this.dataList=list;
        if (dataList.length==2){
            tv_degree1.setText(dataList[0]);
            tv_degree2.setText(dataList[1]);
        }
    }

}

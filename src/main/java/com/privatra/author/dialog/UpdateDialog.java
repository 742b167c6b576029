/*
 * Dialog that shows an app update described by an UpdateEntity and offers agree and cancel
 * actions. Agree dismisses the dialog and then calls the listener. When getForceupdate() returns
 * 1, tapping outside, the back key and the hidden cancel button can no longer close it, which
 * leaves agree as the only way out. The title and intro text are filled in show().
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.entity.UpdateEntity;
import com.privatra.author.utils.OnDoubleClickListener2;

public class UpdateDialog extends Dialog {

    private TextView tv_intro,tv_title;
    private RelativeLayout rl_agree,rl_cancel;
    private ViewClickListener viewClickListener;
    private Context mContext;
    private UpdateEntity mUpdateEntity;
    public  interface ViewClickListener {
        void agree();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public UpdateDialog(Context context, UpdateEntity updateEntity) {
        super(context);
        mContext = context;
        // May be null; in that case the forced mode is not applied and the texts stay as they are
        // in the layout.
        mUpdateEntity=updateEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_intro = view.findViewById(R.id.tv_intro);
        tv_title = view.findViewById(R.id.tv_title);
        rl_agree = view.findViewById(R.id.rl_agree);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        rl_agree.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog is closed before the listener runs.
                dismiss();
                if(viewClickListener!=null){
                    viewClickListener.agree();
                }
            }
        });
        rl_cancel.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        //是否强制更新
        if (mUpdateEntity!=null){
            if (mUpdateEntity.getForceupdate()==1){
                //强制
                setCanceledOnTouchOutside(false);
                // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
                rl_cancel.setVisibility(View.INVISIBLE);
                setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes every back key event, both down and up, so the dialog is not
                        // cancelled; other keys pass through.
                        if (keyCode == KeyEvent.KEYCODE_BACK){
                            return  true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // The texts are set after super.show() because the views are bound in onCreate, which
        // Dialog runs during its first show; before then the fields are null.
        super.show();

        if (mUpdateEntity!=null){
            tv_title.setText(mUpdateEntity.getTitle());
            tv_intro.setText(mUpdateEntity.getContent());
        }
    }

}

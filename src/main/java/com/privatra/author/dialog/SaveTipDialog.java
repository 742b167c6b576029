/*
 * One-button tip dialog that records in shared preferences that it has been seen. The flag is
 * written in the dismiss override, so it is set on every close path: the confirm tap, and also an
 * outside touch, since Dialog.cancel ends in dismiss.
 */
package com.privatra.author.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.SharedPreferencesUtil;

public class SaveTipDialog extends AlertDialog {

    private Context mContext;

    public SaveTipDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_save_tip, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        root.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The showsave_tip key is set to true after the window is closed; repeated dismiss calls
        // just write the same value again.
        SharedPreferencesUtil.getInstance().putBoolean("showsave_tip", true);
    }
}

/*
 * A one-button notice dialog. Pressing confirm records the "showsave_tip" flag as true through
 * SharedPreferencesUtil and then closes the dialog. Closing it by an outside tap or back press
 * does not write the flag.
 */
package com.privatra.author.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.SharedPreferencesUtil;

public class IncomeStatementDialog extends AlertDialog {

    private Context mContext;

    public IncomeStatementDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_income_statement,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same key is written by MessageTipDialog's confirm button, so confirming
                // either dialog sets the same stored flag.
                SharedPreferencesUtil.getInstance().putBoolean("showsave_tip", true);
                dismiss();
            }
        });
    }
}

/*
 * Plain info dialog that inflates its layout at full width with a transparent window background.
 * It closes when the tv_got view is tapped or when the user touches outside.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;

public class PaymentInfoDialog extends Dialog {

    private Context mContext;

    public PaymentInfoDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_payment_info, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This is the only control; it just dismisses and reports nothing back to the caller.
        root.findViewById(R.id.tv_got).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }
}

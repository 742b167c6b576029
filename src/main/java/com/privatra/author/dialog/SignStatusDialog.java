/*
 * Shows a full-width dialog with a transparent background, whose layout is picked by a type code:
 * "0" to "3", or "-1" when the one-argument constructor is used. After inflating, it wires a
 * dismiss button, and it forwards clicks on the reapply and more views, when the layout has them,
 * to a ViewClickListener set by the caller. For type "0" it turns the last four characters of the
 * more-info text into a coloured link that opens a web page. setContext and setTitle write into
 * views that onCreate looks up, so they only work once the dialog has been created.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.Constant;
import com.privatra.author.tools.Tools;
import com.privatra.author.utils.OnDoubleClickListener2;

public class SignStatusDialog extends Dialog {
    private Context mContext;
    /**
     * Holds a status code as a string; the one-argument constructor sets it to "-1".
     */
    private String type;
    private TextView tv_reapply;
    private TextView tv_more_info;
    private TextView tv_content;
    private TextView tv_more;
    private TextView tv_title;
    /**
     * May stay null; clicks on reapply or more are then ignored.
     */
    private ViewClickListener viewClickListener;

    public SignStatusDialog(Context context) {
        super(context);
        mContext = context;
        type = "-1";// 未指定状态时显示申请签约
    }

    public SignStatusDialog(Context context, String type) {
        super(context);
        mContext = context;
        this.type = type;

    }

    /**
     * The listener is read when a click happens, so it can be set before or after the dialog is
     * shown.
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = null;
        // Only these five codes are mapped to a layout; type must be non-null because equals is
        // called on it.
        if (type.equals("0")) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_not_available, null);
        } else if (type.equals("1")) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_under_review, null);
        } else if (type.equals("2")) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_rejected, null);
        } else if (type.equals("3")) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_book_rejected, null);
        } else if (type.equals("-1")) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_can_sign, null);
        }
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This lookup has no null check, so every one of the five layouts must contain tv_got.
        rootView.findViewById(R.id.tv_got).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // Each lookup returns null when the chosen layout lacks that id; only reapply and more are
        // checked for null before use.
        tv_reapply = rootView.findViewById(R.id.tv_reapply);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_more = rootView.findViewById(R.id.tv_more);
        tv_title = rootView.findViewById(R.id.tv_title);
        if (tv_reapply != null) {
            tv_reapply.setOnClickListener(new OnDoubleClickListener2() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Reapply and more both hand the clicked View to the same callback, so the
                    // receiver tells them apart by the view's id.
                    if (viewClickListener != null) {
                        viewClickListener.clickListener(v);
                    }
                }
            });
        }
        if (tv_more != null) {
            tv_more.setOnClickListener(new OnDoubleClickListener2() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (viewClickListener != null) {
                        viewClickListener.clickListener(v);
                    }
                }
            });
        }
        if (type.equals("0")) {
            // tipStyleable reads the tv_more_info field, so this assignment must come before that
            // call.
            tv_more_info = rootView.findViewById(R.id.tv_more_info);
            // 富文本处理
            tv_more_info.setText(tipStyleable(tv_more_info.getText().toString()));

        }

    }

    public interface ViewClickListener {
        void clickListener(View view);
    }


    /**
     * tv_content is assigned in onCreate, so call this only after the dialog has been created and
     * when the layout has that id.
     */
    public void setContext(String context) {
        tv_content.setText(context);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence); a String argument picks this version, which
     * writes into tv_title instead of the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }


    /**
     * 富文本处理：末尾四个字可点击，打开网页
     */
    private SpannableStringBuilder tipStyleable(String contentStr) {
        // The span covers the last four characters; for example, a 20-character text gets a span
        // from 16 to 20. The text must have at least four characters. The method also sets the
        // movement method and highlight colour on tv_more_info.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(contentStr);
        int contentStrLength = contentStr.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Fills the {id} placeholder in Constant.router_link with a fixed id before
                // opening it.
                String url = Constant.router_link.replace("{id}", "1349");
                Tools.openWebActivity(mContext, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This override skips the superclass call, so the default link colour is not
                // applied either; the ForegroundColorSpan below supplies the colour.
                ds.setUnderlineText(false);
            }
        }, contentStrLength - 4, contentStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#497CEE")), contentStrLength - 4, contentStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_more_info.setMovementMethod(LinkMovementMethod.getInstance());      //必须要设置这个才能点击进去
        tv_more_info.setHighlightColor(Color.parseColor("#00000000"));         //将默认点击背景色设置为透明
        return spannableStringBuilder;
    }

}

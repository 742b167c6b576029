/*
 * Consent dialog that shows intro text with two tappable links, plus agree and reject buttons.
 * Back and outside touches are disabled, so the user can leave only through a button. Each button
 * dismisses first and then calls the matching listener method. tipStyleable builds the intro text,
 * and each of its link spans opens a web page through Tools.openWebActivity, using
 * Constant.router_link with its {id} placeholder replaced.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.Constant;
import com.privatra.author.tools.Tools;
import com.privatra.author.utils.OnDoubleClickListener2;

/**
 * 隐私政策
 */
public class PrivacyPolicyDialog extends Dialog {
    private Context mContext;
    private ViewClickListener viewClickListener;
    private TextView tv_intro;
    private RelativeLayout rl_agree, rl_reject;

    public interface ViewClickListener {
        public void agree();

        public void reject();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public PrivacyPolicyDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        setCancelable(false);// 返回键不关闭：须同意或拒绝
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_intro = root.findViewById(R.id.tv_intro);
        rl_agree = root.findViewById(R.id.rl_agree);
        rl_reject = root.findViewById(R.id.rl_reject);
        // tipStyleable also sets the movement method on tv_intro, so tv_intro must be assigned
        // before this call.
        tv_intro.setText(tipStyleable());

        rl_agree.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog closes before the callback, so the listener runs with this dialog
                // already gone.
                dismiss();
                if (viewClickListener != null) {
                    viewClickListener.agree();
                }
            }
        });
        rl_reject.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (viewClickListener != null) {
                    viewClickListener.reject();
                }
            }
        });
    }

    private SpannableStringBuilder tipStyleable() {
        String titleStr = "请您务必认真审读、并充分理解《用户协议》和《隐私政策》，我们将收集、使用、共享、存储必要的用户信息，以及对信息的保护措施。请点击“同意”开始使用我们的产品和服务！";
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(titleStr);
        // This link span covers 《用户协议》 and fills {id} with 1347 before opening the page.
        ClickableSpan clickSpan30 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String mUrl = Constant.router_link.replace("{id}", "1347");
                Tools.openWebActivity(mContext, mUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span's onClick still works, but the default link underline is turned off;
                // the color comes from the ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        };

        // This link span covers 《隐私政策》 and fills {id} with 1346.
        ClickableSpan clickSpan31 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String mUrl = Constant.router_link.replace("{id}", "1346");
                Tools.openWebActivity(mContext, mUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The offsets are hard-coded character indexes into titleStr. Index 14 is the 《 before
        // 用户协议, and the end index 20 is exclusive, so the range covers 《用户协议》 (14–19); 21–27
        // covers 《隐私政策》. Editing the text before or inside these marks means updating all four
        // ranges.
        spannableString.setSpan(clickSpan30, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickSpan31, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#497CEE")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#497CEE")), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps, and the
        // transparent highlight hides the press background on a tapped link.
        tv_intro.setMovementMethod(LinkMovementMethod.getInstance());
        tv_intro.setHighlightColor(Color.parseColor("#00000000"));
        return spannableString;
    }

}

/*
 * Entry screen for signing up or logging in. configViews binds the title, a tip line and two
 * provider rows, and all three clickable views share one listener that routes by view id; the tip
 * line opens AccountLogInActivity. tipStringStyle builds a SpannableStringBuilder with three
 * clickable, colored regions and also sets up tip2 to receive link taps, so it needs configViews
 * to have run first. This screen creates no presenter.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.base.BaseContract;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;

public class SignUpActivity extends BaseActivity {

    private TextView tv_title;
    private LinearLayout ll_facebook_sign_up;
    private LinearLayout ll_google_sign_up;
    private TextView tip2;
    @Override
    protected void configViews() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Sign Up/Log in");
        tip2 =  findViewById(R.id.tip2);
        ll_facebook_sign_up =  findViewById(R.id.ll_facebook_sign_up);
        ll_google_sign_up = findViewById(R.id.ll_google_sign_up);
        // All three views share one listener instance, so they get the same click handling.
        tip2.setOnClickListener(onDoubleClickListener);
        ll_facebook_sign_up.setOnClickListener(onDoubleClickListener);
        ll_google_sign_up.setOnClickListener(onDoubleClickListener);
    }

    @Override
    protected void initData() {

    }
    /**
     * Shared handler; the click logic lives in onNoDoubleClick and branches on the view id.
     */
    OnDoubleClickListener2 onDoubleClickListener = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.tip2:
                    startActivity(new Intent(SignUpActivity.this,AccountLogInActivity.class));
                    break;
                case R.id.ll_facebook_sign_up:
                    break;
                case R.id.ll_google_sign_up:
                    break;
            }
        }
    };

    /**
     * Character offsets are hard-coded against the appended text. The regions [7,13), [13,19) and
     * [19,25) are six characters each, and each ends where the next begins, so changing the text
     * means recomputing all six setSpan calls.
     */
    private SpannableStringBuilder tipStringStyle(){
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("注册代表您同意《用户协议》《创作协议》《版权协议》");
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyToast.showShortToast(SignUpActivity.this,"用户协议");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the region colored by the ForegroundColorSpan below but removes the
                // default link underline.
                ds.setUnderlineText(false);
            }
        };  ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyToast.showShortToast(SignUpActivity.this,"创作协议");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };  ClickableSpan span3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyToast.showShortToast(SignUpActivity.this,"版权协议");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }};
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span.
        span.setSpan(span1,7,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(span2,13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(span3,19,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#497cee")),7,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#497cee")),13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#497cee")),19,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tip2.setMovementMethod(LinkMovementMethod.getInstance());
        // Alpha 00 makes the press highlight fully transparent, so a tapped region does not flash
        // a background.
        tip2.setHighlightColor(Color.parseColor("#00000000"));
        return span;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }
}

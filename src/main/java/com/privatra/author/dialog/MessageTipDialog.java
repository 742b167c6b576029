/*
 * Shows the audit reason for a PublishBean, fetched from the server. setContent starts an
 * asynchronous request keyed by the bean's bid and chapterid, and the reply is stored in mContent.
 * The reply is written straight into textView if the dialog has already been created; otherwise
 * show() copies mContent in later. So setContent may be called before or after show().
 */
package com.privatra.author.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.AuditReason;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxUtil;
import com.privatra.author.utils.SharedPreferencesUtil;

public class MessageTipDialog extends AlertDialog {

    private Context mContext;
    private String mContent = "";
    private TextView textView;
    private PublishBean mPublishBean;
    private PublishBean lastPublishBean;

    public MessageTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setContent(PublishBean mPublishBean) {
        this.mPublishBean = mPublishBean;
        // Compares by reference: passing the same bean object again skips the request and keeps
        // the cached text, while a different object with identical ids fetches again.
        if (lastPublishBean == null || lastPublishBean != mPublishBean) {
            lastPublishBean = mPublishBean;
            // Cleared so that text from the previous bean is not shown while the new request is in
            // flight.
            mContent = "";
            getPublishFailReason(mPublishBean.getBid(), mPublishBean.getChapterid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message_tip, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textView = view.findViewById(R.id.tv_content);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Writes the same "showsave_tip" key as IncomeStatementDialog's confirm button.
                SharedPreferencesUtil.getInstance().putBoolean("showsave_tip", true);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, which assigns textView, so the setText below has a
        // view to write into.
        super.show();
        textView.setText(mContent);
    }


    public void getPublishFailReason(String bid, String chapterid) {
        RetrofitWithGsonHelper.getService().getAuditReason(bid, chapterid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(auditReasonResponse -> {
                    // Only a non-null response with status 1 replaces mContent; any other status
                    // leaves it empty, and request errors are only printed.
                    if (auditReasonResponse != null && auditReasonResponse.getStatus() == 1) {
                        AuditReason auditReason = auditReasonResponse.getResult();
                        mContent = auditReason.getReason();
                        if (textView != null) {// 尚未显示过时，show() 再设置
                            textView.setText(mContent);
                        }
                    }
                }, Throwable::printStackTrace);

    }

}

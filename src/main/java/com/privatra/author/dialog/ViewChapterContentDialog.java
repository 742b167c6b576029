/*
 * Shows one chapter's text in a dialog anchored to the bottom of the screen and sized to 90% of
 * the screen height. The constructor used decides the source: a ChapterBean makes onCreate fetch a
 * draft by its id, and a PublishBean makes it fetch a published chapter by its chapter id. Both
 * requests also pass bid. Each request runs through RxUtil's single transformer and, on status 1,
 * fills the five text views, which initView must have bound first. Paragraph tags in the content
 * become line breaks, and errors are only printed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.ChapterDetail;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.utils.RxUtil;
import com.zhangteng.imagepicker.utils.ScreenUtils;

public class ViewChapterContentDialog extends Dialog {
    private TextView tv_chapter_num;
    private TextView tv_title;
    private TextView tv_juan;
    private TextView tv_content;
    private TextView tv_author_memo;

    private RelativeLayout iv_back_op;
    private Context mContext;

    /**
     * Book id sent with both requests: as the second argument of getDraftDetail and as the first
     * of getChapterDetail.
     */
    private String bid;

    /**
     * Each constructor sets only one of these two. intData checks mChapterEntity first, and if
     * both are null no request is made and the views keep their layout text.
     */
    private ChapterBean mChapterEntity;
    private PublishBean mPublishBean;

    public ViewChapterContentDialog(Context context, String bid, PublishBean bean) {
        super(context);
        this.mContext = context;
        this.bid = bid;
        this.mPublishBean = bean;
    }

    public ViewChapterContentDialog(Context context, String bid, ChapterBean bean) {
        super(context);
        this.mContext = context;
        this.bid = bid;
        this.mChapterEntity = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_chapter_content, null);
        setContentView(view);
        // A tap outside the window closes the dialog, just as the back button does.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);

        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The height is cut down to an int, so a 2000 px screen gives 1800 and a 1999 px screen
        // gives 1799 (from 1799.1).
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(mContext) * 0.9));
        // Views are bound before data is requested because both response callbacks write straight
        // into these TextViews.
        initView(view);
        intData();
    }

    private void initView(View view) {
        tv_chapter_num = (TextView) view.findViewById(R.id.tv_chapter_num);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_juan = (TextView) view.findViewById(R.id.tv_juan);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_author_memo = (TextView) view.findViewById(R.id.tv_author_memo);

        iv_back_op = view.findViewById(R.id.iv_back_op);
        // The back control only dismisses the dialog; nothing is sent back to the caller.
        iv_back_op.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void intData() {
        // The draft path wins when a ChapterBean was given; the published path is used only when
        // there is none.
        if (mChapterEntity != null) {
            getDraftDetail(mChapterEntity.getId(), bid);
        } else if (mPublishBean != null) {
            getChapterDetail(bid, mPublishBean.getChapterid());
        }
    }

    public void getDraftDetail(String id, String bid) {
        RetrofitWithGsonHelper.getService().getDraftDetail(id, bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(body -> {
                    // A null body or any status other than 1 leaves every view unchanged.
                    if (body != null && body.getStatus() == 1) {
                        ChapterBean detail = body.getResult();
                        // The count is shown over a fixed 10000, for example a charnum of 3500
                        // gives "3500/10000(字)".
                        tv_chapter_num.setText(detail.getCharnum() + "/10000(字)");
                        tv_title.setText(detail.getTitle());
                        tv_juan.setText(detail.getJuantitle());
                        String str_content = detail.getContent();
                        // Each opening and closing paragraph tag becomes a newline, so
                        // "<p>Hi</p><p>Yo</p>" shows as "\nHi\n\nYo\n". Other markup is left as it
                        // is.
                        tv_content.setText(str_content.replace("<p>", "\n")
                                .replace("</p>", "\n"));
                        tv_author_memo.setText(detail.getAuthor_memo());
                    }
                }, Throwable::printStackTrace);
    }

    public void getChapterDetail(String bid, String chapterid) {
        RetrofitWithGsonHelper.getService().getChapterDetail(bid, chapterid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(body -> {
                    // Only status 1 updates the views; the chapter fields are read from the nested
                    // chapter object of ChapterDetail.
                    if (body.getStatus() == 1) {
                        ChapterDetail detail = body.getResult();
                        // Same display format as the draft path: the chapter's charnum over 10000
                        // characters.
                        tv_chapter_num.setText(detail.getChapter().getCharnum() + "/10000(字)");
                        tv_title.setText(detail.getChapter().getTitle());
                        tv_juan.setText(detail.getChapter().getJuantitle());
                        String str_content = detail.getChapter().getContent();
                        tv_content.setText(str_content.replace("<p>", "\n")
                                .replace("</p>", "\n"));
                        tv_author_memo.setText(detail.getChapter().getAuthor_memo());
                    }
                }, Throwable::printStackTrace);
    }
}

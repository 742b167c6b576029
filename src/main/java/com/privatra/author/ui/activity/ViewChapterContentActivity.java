/*
 * Shows one chapter read-only, either a draft or a published chapter, loaded through
 * ChapterPresenter. initData picks the source from the intent. A ChapterBean extra loads the draft
 * by its id; otherwise a PublishBean loads the published chapter by its chapter id. Both requests
 * use the work id from "bid". The two success callbacks fill the same five TextViews, and the
 * other EditChapterView callbacks are left empty here.
 */
package com.privatra.author.ui.activity;

import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.ChapterDetail;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.ChapterPresenter;
import com.privatra.author.ui.view.EditChapterView;

public class ViewChapterContentActivity extends BaseActivity<ChapterPresenter> implements EditChapterView.View {

    private TextView tv_chapter_num;
    private TextView tv_title;
    private TextView tv_juan;
    private TextView tv_content;
    private TextView tv_author_memo;
    /**
     * Set only when the screen is opened for a draft. It takes priority over mPublishBean when
     * both extras are passed.
     */
    ChapterBean mChapterEntity;
    private String mBid;
    PublishBean mPublishBean;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_chapter_content;
    }

    @Override
    protected ChapterPresenter initPresenter() {
        return new ChapterPresenter();
    }


    @Override
    protected void initData() {
        mChapterEntity = (ChapterBean) getIntent().getSerializableExtra("ChapterEntity");
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("PublishBean");
        mBid = getIntent().getStringExtra("bid");//作品id
        // If neither extra is present, no request is made and the views keep their layout text.
        if (mChapterEntity != null) {
            mPresenter.getDraftDetail(mChapterEntity.getId(), mBid);
        } else if (mPublishBean != null) {
            mPresenter.getChapterDetail(mBid, mPublishBean.getChapterid());
        }
    }
    @Override
    protected void configViews() {
        // The detail callbacks write into these views, so they must be looked up before a response
        // arrives.
        tv_chapter_num = getView(R.id.tv_chapter_num);
        tv_title = getView(R.id.tv_title);
        tv_juan = getView(R.id.tv_juan);
        tv_content = getView(R.id.tv_content);
        tv_author_memo = getView(R.id.tv_author_memo);
    }

    @Override
    public void publishResponse(Response response) {

    }

    @Override
    public void handleDraftResponse(Response<ChapterBean> entityResponse, boolean isSave) {

    }

    @Override
    public void getPhraseListSuccess(Response<PhraseListEntity> response) {

    }

    @Override
    public void getJuanSuccess(Response<JuanListEntity> response) {

    }

    @Override
    public void getDraftDetailSuccess(Response<ChapterBean> response) {
        if (response != null && response.getStatus() == 1) {
            ChapterBean result = response.getResult();
            // The character count is shown against a fixed 10000 limit; for example, 2350 appears
            // as "2350/10000(字)".
            tv_chapter_num.setText(result.getCharnum() + "/10000(字)");
            tv_title.setText(result.getTitle());
            tv_juan.setText(result.getJuantitle());
            String content = result.getContent();
            // Paragraph tags become line breaks, so "<p>A</p><p>B</p>" shows as "\nA\n\nB\n", with
            // a blank line between paragraphs. Any other markup is left as plain text.
            tv_content.setText(content.replace("<p>","\n").replace("</p>","\n"));
            tv_author_memo.setText(result.getAuthor_memo());
        }
    }


    @Override
    public void modifyPublishResponse(Response response) {

    }

    @Override
    public void getChapterDetailSuccess(Response<ChapterDetail> response) {
        if (response != null && response.getStatus()==1){
            ChapterDetail result = response.getResult();
            // The published detail wraps the chapter in getChapter(). The shown fields and their
            // formatting match the draft case.
            tv_chapter_num.setText(result.getChapter().getCharnum() + "/10000(字)");
            tv_title.setText(result.getChapter().getTitle());
            tv_juan.setText(result.getChapter().getJuantitle());
            String content = result.getChapter().getContent();
            tv_content.setText(content.replace("<p>","\n").replace("</p>","\n"));
            tv_author_memo.setText(result.getChapter().getAuthor_memo());
        }
    }
}

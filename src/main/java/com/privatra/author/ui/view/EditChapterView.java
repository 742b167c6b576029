/*
 * Contract for the chapter editor, covering drafts and published chapters of a book identified by
 * bid, plus that book's juan and phrase lists. Draft calls and published-chapter calls have
 * separate load, save and publish methods with their own callbacks.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.ChapterDetail;

public interface EditChapterView {

    interface View extends BaseContract.BaseView {

        void publishResponse(Response response);

        /**
         * finish is the flag given to modifyDraft, handed back with the saved ChapterBean so the
         * view can act on it once the save has answered.
         */
        void handleDraftResponse(Response<ChapterBean> response, boolean finish);

        void getPhraseListSuccess(Response<PhraseListEntity> response);

        void getJuanSuccess(Response<JuanListEntity> response);

        void getDraftDetailSuccess(Response<ChapterBean> response);

        void modifyPublishResponse(Response response);

        void getChapterDetailSuccess(Response<ChapterDetail> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Drafts are addressed by id within a book and published chapters by chapterid;
         * createChapter and modifyDraft take a juanid, while modifyChapter does not.
         */
        void modifyDraft(String id, String bid, String title, String content, String author_memo, String juanid, boolean finish);

        void getDraftDetail(String id, String bid);

        void createChapter(String bid, String title, String content, String author_memo, String juanid);

        void getChapterDetail(String bid, String chapterid);

        void modifyChapter(String bid, String chapterid, String title, String content, String author_memo);

        void getJuanList(String bid);

        void getPhraseList(String bid);

        /**
         * Publishing a draft uses the draft id, and the result arrives in publishResponse rather
         * than modifyPublishResponse.
         */
        void publishDraft(String id, String bid);
    }
}

/*
 * Contract for a book's chapter lists: drafts filtered by type and sorted by order, published
 * chapters, timed release and its cancelling, deleting a chapter and publishing a draft. Lists are
 * paged by page and pagesize and arrive as an ArrayListBean inside a Response, with one shared
 * getListFail.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PublishBean;

public interface PublishView {

    interface View extends BaseContract.BaseView {

        void getListSuccess(Response<ArrayListBean<ChapterBean>> response);

        void getPublishListSuccess(Response<ArrayListBean<PublishBean>> response);

        void timingResponse(Response<Object> response);

        void cancelTimeResponse(Response response);

        void deleteResponse(Response response);

        void publishResponse(Response<String> response);

        void getListFail();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getDraftlist(String bid, String order, String type, int page, int pagesize);

        void getPublishlist(String bid, String order, int page, int pagesize);

        void timingRelease(String bid, String chapterid, String datetime);

        void deleteChapter(String bid, String chapterid);

        /**
         * A draft is published by its draft id, while timing, cancelling and deleting take a
         * chapterid.
         */
        void publishDraft(String id, String bid);

        void cancelTime(String bid, String chapterid);
    }
}

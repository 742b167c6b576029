/*
 * Pages through drafts and published chapters, and schedules, cancels, deletes or publishes single
 * chapters. Both list loads share getListFail on error, so the view cannot tell a failed draft
 * page from a failed published page. The single-chapter actions instead pass null to their own
 * response callbacks. Responses are forwarded without status checks, so the view must decide
 * success itself.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.PublishView;
import com.privatra.author.utils.RxUtil;

public class PublishPresenter extends RxPresenter<PublishView.View> implements PublishView.Presenter {


    @Override
    public void getDraftlist(String bid, String order, String type, int page, int pagesize) {
        // page and pagesize are forwarded unchanged, along with order and type. This class keeps
        // no page counter, so the caller must track which page it asked for.
        addDisposable(RetrofitWithGsonHelper.getService().getDraftlist(bid, order, type, page, pagesize)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getListSuccess(response);
                }, throwable -> {
                    mView.getListFail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getPublishlist(String bid, String order, int page, int pagesize) {
        addDisposable(RetrofitWithGsonHelper.getService().getPublishlist(bid, order, page, pagesize)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getPublishListSuccess(response);
                }, throwable -> {
                    mView.getListFail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void timingRelease(String bid, String chapterid, String datetime) {
        // datetime goes to the server as a string, unchanged. Nothing here parses it or checks
        // whether it lies in the future.
        addDisposable(RetrofitWithGsonHelper.getService().timingRelease(bid, chapterid, datetime)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.timingResponse(response);
                }, throwable -> {
                    mView.timingResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void deleteChapter(String bid, String chapterid) {
        addDisposable(RetrofitWithGsonHelper.getService().deleteChapter(bid, chapterid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.deleteResponse(response);
                }, throwable -> {
                    mView.deleteResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void publishDraft(String id, String bid) {
        // This follows the same request and null-on-error rule as ChapterPresenter.publishDraft,
        // but reports to this view's publishResponse.
        addDisposable(RetrofitWithGsonHelper.getService().publishDraft(id, bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.publishResponse(response);
                }, throwable -> {
                    mView.publishResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void cancelTime(String bid, String chapterid) {
        // Paired with timingRelease: it takes the same bid and chapterid and reports to
        // cancelTimeResponse.
        addDisposable(RetrofitWithGsonHelper.getService().cancelTime(bid, chapterid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.cancelTimeResponse(response);
                }, throwable -> {
                    mView.cancelTimeResponse(null);
                    throwable.printStackTrace();
                }));
    }
}

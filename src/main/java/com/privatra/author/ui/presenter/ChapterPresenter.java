/*
 * Drives a chapter editor: it loads drafts, published chapters, juan lists and phrase lists, and
 * it saves drafts and creates, edits and publishes chapters through the service. Each method
 * starts one request, keeps its subscription with the RxPresenter base, and forwards the server
 * response to a matching view callback, or null when the request throws. createChapter and
 * publishDraft share publishResponse, so the view cannot tell from the callback which of the two
 * finished. Only modifyDraft checks its input before sending.
 */
package com.privatra.author.ui.presenter;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.application.MyApplication;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.EditChapterView;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.RxUtil;

public class ChapterPresenter extends RxPresenter<EditChapterView.View> implements EditChapterView.Presenter {



    @Override
    public void modifyDraft(String id, String bid, String title, String content, String author_memo, String juanid, boolean finish) {
        // The draft is skipped only when title and content are both empty. A toast is then shown
        // from the application context and handleDraftResponse is never called. If only one of the
        // two is empty, the request still goes out.
        if (title.isEmpty() && content.isEmpty()) {
            MyToast.showShortToast(MyApplication.getMyApplication().getBaseContext(), "请添加标题后保存吧");
            return;
        }
        // finish is not sent to the server. The callbacks capture it and hand it back unchanged,
        // along with the response or with null.
        addDisposable(RetrofitWithGsonHelper.getService().modifyDraft(id, bid, title, content, author_memo, juanid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.handleDraftResponse(response, finish);
                }, throwable -> {
                    mView.handleDraftResponse(null, finish);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getDraftDetail(String id, String bid) {
        // getDraftDetailSuccess is also called on failure, with null, so its name does not mean
        // the load succeeded.
        addDisposable(RetrofitWithGsonHelper.getService().getDraftDetail(id, bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getDraftDetailSuccess(response);
                }, throwable -> {
                    mView.getDraftDetailSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void createChapter(String bid, String title, String content, String author_memo, String juanid) {
        // Only content is trimmed before sending, while title, author_memo and juanid go out as
        // given. For example, content "  text " is sent as "text".
        addDisposable(RetrofitWithGsonHelper.getService().createChapter(bid, title, content.trim(), author_memo, juanid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.publishResponse(response);
                }, throwable -> {
                    mView.publishResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getChapterDetail(String bid, String chapterid) {
        addDisposable(RetrofitWithGsonHelper.getService().getChapterDetail(bid, chapterid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getChapterDetailSuccess(response);
                }, throwable -> {
                    mView.getChapterDetailSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    /**
     * Unlike modifyDraft, this method has no empty-field check, and its results go to
     * modifyPublishResponse.
     */
    @Override
    public void modifyChapter(String bid, String chapterid, String title, String content, String author_memo) {
        addDisposable(RetrofitWithGsonHelper.getService().modifyChapter(bid, chapterid, title, content, author_memo)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.modifyPublishResponse(response);
                }, throwable -> {
                    mView.modifyPublishResponse(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getJuanList(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getJuanList(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getJuanSuccess(response);
                }, throwable -> {
                    mView.getJuanSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getPhraseList(String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().getPhraseList(bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getPhraseListSuccess(response);
                }, throwable -> {
                    mView.getPhraseListSuccess(null);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void publishDraft(String id, String bid) {
        // Reports through publishResponse, the same callback createChapter uses, with null on
        // error.
        addDisposable(RetrofitWithGsonHelper.getService().publishDraft(id, bid)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.publishResponse(response);
                }, throwable -> {
                    mView.publishResponse(null);
                    throwable.printStackTrace();
                }));
    }
}

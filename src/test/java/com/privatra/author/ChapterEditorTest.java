/*
 * Drives the chapter editor under Robolectric against the test server. Each test opens
 * EditChapterContentActivity with extras that pick a new chapter, a draft (ChapterEntity) or a
 * published chapter (PublishBean). It then types into the title and content fields, clicks save,
 * send or back, and checks toasts, dialogs, whether the activity is finishing, and the book record
 * on the server. The memo tests run EditAuthorMemoActivity on its own and pass its result back
 * into the editor. ChapterManagerTest imports zhengwen from here.
 */
package com.privatra.author;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.dialog.ExitEditDialog;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.ui.activity.EditAuthorMemoActivity;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChapterEditorTest extends AppTestCase {

    /**
     * Id of the book's first volume on the server. Tests pass it as the volume when they create
     * chapters or drafts directly through the API, and a new chapter sent from the editor is
     * expected to land in it.
     */
    static String zhengwen(String bid) {
        return server.book(bid).juans.get(0).juanid;
    }

    /** 作品页"新建章节"打开的编辑页，等到默认分卷取回 */
    static EditChapterContentActivity newChapter(String bid, int canAddDraft) {
        EditChapterContentActivity a = open(new Intent().putExtra("bid", bid).putExtra("can_add_draft", canAddDraft));
        // A non-empty preference entry under bid + "savedJuan" is how the test knows the default
        // volume has arrived. The no-volume test calls open directly instead, because for it that
        // entry would never fill.
        waitFor(() -> !SharedPreferencesUtil.getInstance().getString(bid + "savedJuan").isEmpty());
        return a;
    }

    static EditChapterContentActivity open(Intent extras) {
        // The Intent gets an explicit component plus the caller's extras. setup() takes the
        // activity through create, start and resume before get() returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditChapterContentActivity.class).putExtras(extras);
        return Robolectric.buildActivity(EditChapterContentActivity.class, intent).setup().get();
    }

    static void write(EditChapterContentActivity a, String title, String content) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_content)).setText(content);
    }

    static void toast(String text) {
        // Compares only with the newest toast, so an older toast with the same text does not
        // satisfy it once a different toast has been shown since.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 不让主线程跑，只等服务器的状态(下一步请求要等主线程处理完这次的回复才会发出) */
    private static void serverHolds(BooleanSupplier condition) {
        // The loop polls every 20 ms until the deadline ten seconds ahead. Thread.sleep leaves the
        // main looper alone, so callbacks for a reply stay queued. In the draft test this is what
        // lets the draft be seen before the follow-up publish removes it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("server state not reached in 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of polling on.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void writeAndSendChapter() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 0);
        write(a, "第一章 出发", "　　天亮了，他背起行囊。");
        // Worked count: the content is twelve characters including two full-width indent spaces.
        // Removing those leaves 10, and the six-character title adds nothing to the count.
        assertEquals("10/10000(字)", text(a, R.id.tv_title));

        a.findViewById(R.id.iv_send_op).performClick();
        waitFor(a::isFinishing);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        AuthorServer.Chapter chapter = server.book(bid).chapters.get(0);
        assertEquals("第一章 出发", chapter.title);
        assertEquals(-1, chapter.audit);
        // With can_add_draft 0 the send goes straight to a chapter, placed in the first volume the
        // editor fetched as its default.
        assertEquals(zhengwen(bid), chapter.juanid);
    }

    @Test
    public void sendGoesThroughADraftWhenTheBookTakesDrafts() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 1);
        write(a, "第一章 草稿", "正文");
        a.findViewById(R.id.iv_send_op).performClick();
        // The draft exists only between the save reply and the publish request, which the main
        // thread sends after handling that reply. Checking here, without idling the looper,
        // catches the draft.
        serverHolds(() -> server.book(bid).drafts.size() == 1);
        assertEquals("第一章 草稿", server.book(bid).drafts.get(0).title);

        // Once the main thread runs, the publish request goes out, the draft becomes the chapter,
        // and the drafts list is empty again.
        waitFor(a::isFinishing);
        assertTrue(server.book(bid).drafts.isEmpty());
        assertEquals("第一章 草稿", server.book(bid).chapters.get(0).title);
    }

    @Test
    public void withoutItsVolumeNothingIsSentAndTheEditorCanBeLeft() {
        String bid = newBook();
        server.book(bid).juans.get(0).title = "第一卷";   // 没有"正文"卷: 新章节取不到默认分卷
        // Both send paths are tried, direct (0) and through a draft (1). Each click is expected to
        // raise one toast, and the save click below raises the third, hence the count of 3.
        for (int canAddDraft : new int[]{0, 1}) {
            EditChapterContentActivity a = open(new Intent().putExtra("bid", bid).putExtra("can_add_draft", canAddDraft));
            write(a, "第一章 无卷", "正文");
            a.findViewById(R.id.iv_send_op).performClick();
        }
        EditChapterContentActivity a = open(new Intent().putExtra("bid", bid).putExtra("can_add_draft", 1));
        write(a, "第一章 无卷", "正文");
        a.findViewById(R.id.iv_save_op).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("分卷不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.book(bid).chapters.isEmpty() && server.book(bid).drafts.isEmpty());
        // Without a volume, the back key finishes the editor at once, with no exit dialog in
        // between.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // 草稿内容取不到时，返回键照样离开
        whileServerDown(() -> {
            // A ChapterBean holding only an id makes the editor fetch the rest of the draft, which
            // fails while the server is down.
            EditChapterContentActivity draft = open(new Intent().putExtra("ChapterEntity", GsonUtil.fromJson("{id:'1'}", ChapterBean.class))
                    .putExtra("bid", bid).putExtra("can_add_draft", 1));
            draft.onBackPressed();
            assertTrue(draft.isFinishing());
        });
    }

    @Test
    public void savingWhileTheServerIsDownKeepsTheEditor() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 1);
        write(a, "第六章 断网", "正文");
        List<Throwable> crashes = new ArrayList<>();   // 回调里抛出的异常(真机上应用崩溃)
        // RxJavaPlugins routes errors that no subscriber can take to this handler. The finally
        // block resets it to null so later tests get the default behaviour back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            whileServerDown(() -> {
                a.findViewById(R.id.iv_save_op).performClick();
                // Back after a failed save must bring up the ExitEditDialog rather than leave the
                // editor.
                clickAfterGuard(a.findViewById(R.id.iv_back_op));
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitEditDialog);
            });
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's string form puts any collected exception into the failure message.
        assertEquals("[]", crashes.toString());
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("内容尚未保存，确定退出吗？", text(exit.findViewById(R.id.tv_title)));
        assertEquals("检查文章", text(exit.findViewById(R.id.tv_confirm)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void saveAsDraft() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 1);
        write(a, "第二章 夜行", "月光很亮。");
        a.findViewById(R.id.iv_save_op).performClick();
        toast("保存成功");
        assertEquals("月光很亮。", server.book(bid).drafts.get(0).content);

        // 返回时再存进同一篇草稿
        write(a, "第二章 夜行", "月光很亮，风很冷。");
        a.onBackPressed();
        waitFor(a::isFinishing);
        // Leaving with unsaved changes gives this toast, not the plain save toast, while the
        // editor finishes.
        assertEquals("保存成功，草稿箱可查阅哟~", ShadowToast.getTextOfLatestToast());
        // One draft, not two: the back-key save updated the draft the first save created.
        assertEquals(1, server.book(bid).drafts.size());
        assertEquals("月光很亮，风很冷。", server.book(bid).drafts.get(0).content);
    }

    @Test
    public void titleAndContentBothEmptyAreNotSaved() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 1);
        // Empty title and content are refused before any request is made, so the toast is already
        // there without waiting.
        a.findViewById(R.id.iv_save_op).performClick();
        assertEquals("请添加标题后保存吧", ShadowToast.getTextOfLatestToast());
        assertTrue(server.book(bid).drafts.isEmpty());
    }

    @Test
    public void editDraft() {
        String bid = newBook();
        RetrofitWithGsonHelper api = RetrofitWithGsonHelper.getService();
        // The draft is created through the API and read back from the first page of the list. This
        // way the Intent carries the bean as the list supplies it, memo included.
        api.modifyDraft("0", bid, "第三章 旧稿", "旧内容", "旧的话", zhengwen(bid)).blockingGet();
        ChapterBean draft = api.getDraftlist(bid, "DESC", "draft", 1, 10).blockingGet().getResult().getChpts().get(0);

        EditChapterContentActivity a = open(new Intent().putExtra("ChapterEntity", draft).putExtra("bid", bid).putExtra("can_add_draft", 1));
        // The content shows only after the editor fetches the draft, so the test waits for it
        // before checking the title and the volume label.
        waitFor(() -> text(a, R.id.et_content).equals("旧内容"));
        assertEquals("第三章 旧稿", text(a, R.id.et_title));
        assertEquals("正文", text(a, R.id.tv_juan));
        write(a, "第三章 新稿", "新内容");
        a.findViewById(R.id.iv_save_op).performClick();
        toast("保存成功");
        AuthorServer.Draft saved = server.book(bid).drafts.get(0);
        assertEquals(draft.getId(), saved.id);
        assertEquals("新内容", saved.content);
        // The memo is never touched in the editor, so the save keeps the memo the draft was
        // created with.
        assertEquals("旧的话", saved.memo);
    }

    @Test
    public void editPublishedChapter() {
        String bid = newBook();
        RetrofitWithGsonHelper api = RetrofitWithGsonHelper.getService();
        api.createChapter(bid, "第四章 已发", "原文", "", zhengwen(bid)).blockingGet();
        // The chapter is read back from the published list so the editor gets the bean that list
        // hands out.
        PublishBean chapter = api.getPublishlist(bid, "DESC", 1, 10).blockingGet().getResult().getChapters().get(0);

        EditChapterContentActivity a = open(new Intent().putExtra("PublishBean", chapter).putExtra("bid", bid).putExtra("can_add_draft", 1));
        waitFor(() -> text(a, R.id.et_title).equals("第四章 已发"));
        // A published chapter can only be sent again, not saved as a draft, so the save control is
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_save_op).getVisibility());
        write(a, "第四章 改过", "改过的正文");
        a.findViewById(R.id.iv_send_op).performClick();
        waitFor(a::isFinishing);
        // Sending an edited chapter gives the modify toast. The server keeps one chapter, now with
        // the new title and text.
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("第四章 改过", server.book(bid).chapters.get(0).title);
        assertEquals("改过的正文", server.book(bid).chapters.get(0).content);
    }

    @Test
    public void authorsNote() {
        String bid = newBook();
        EditChapterContentActivity a = newChapter(bid, 0);
        write(a, "第五章 留言", "正文");
        a.findViewById(R.id.tv_author).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Tapping the author field opens the memo editor through an Intent, which the test builds
        // by hand below.
        assertEquals(EditAuthorMemoActivity.class.getName(), started.getComponent().getClassName());

        EditAuthorMemoActivity memo = Robolectric.buildActivity(EditAuthorMemoActivity.class, started).setup().get();
        ((EditText) memo.findViewById(R.id.et_content)).setText("谢谢读者");
        // 4 is the length of 谢谢读者, shown against the 1500-character limit.
        assertEquals("4/(1500字)", text(memo, R.id.tv_word_num));
        memo.findViewById(R.id.rl_right_op).performClick();
        assertTrue(memo.isFinishing());
        // Result code 1 is passed back to the editor below through receiveResult, together with
        // the memo's result Intent.
        assertEquals(1, shadowOf(memo).getResultCode());

        shadowOf(a).receiveResult(started, 1, shadowOf(memo).getResultIntent());
        clickAfterGuard(a.findViewById(R.id.iv_send_op));
        waitFor(a::isFinishing);
        // The memo returned from the memo screen travels with the chapter when it is sent.
        assertEquals("谢谢读者", server.book(bid).chapters.get(0).memo);
    }

    @Test
    public void authorsNoteStopsAt1500Characters() {
        // The memo starts exactly at the limit, so any further input must be rejected.
        String full = "字".repeat(1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAuthorMemoActivity.class).putExtra("author_memo", full);
        EditAuthorMemoActivity memo = Robolectric.buildActivity(EditAuthorMemoActivity.class, intent).setup().get();
        EditText et = memo.findViewById(R.id.et_content);
        assertEquals("1500/(1500字)", text(memo, R.id.tv_word_num));
        // Inserting at the cursor acts like typing. Both the text and the 1500 count must stay
        // unchanged.
        et.getText().insert(et.getSelectionStart(), "多");
        assertEquals(full, et.getText().toString());
        assertEquals("1500/(1500字)", text(memo, R.id.tv_word_num));

        // 一次粘贴很多字: 只留到 1500 字，光标停在留下的字后
        et.setText("");
        et.getText().insert(0, "贴".repeat(3000));
        assertEquals("贴".repeat(1500), et.getText().toString());
        assertEquals(1500, et.getSelectionEnd());
        // 带来的话已超过 1500 字(光标在开头)也能打开
        Robolectric.buildActivity(EditAuthorMemoActivity.class, intent.putExtra("author_memo", full + "多")).setup();
    }
}

/*
 * Drives the scheduled, published and chapter-view screens of the works manager against the
 * in-memory AuthorServer. Each test makes a fresh book and fills it with drafts or chapters
 * through the Retrofit service, or by setting server fields directly. It then opens
 * WorksDetailActivity on a tab and checks rows, dialogs and server state after taps. Row, list and
 * picker helpers come from DraftsTest. The last test checks the TimeUtils date rules without any
 * screen.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.dialog.MessageTipDialog;
import com.privatra.author.dialog.ViewChapterContentDialog;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.ViewChapterContentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.fragment.DraftsFragment;
import com.privatra.author.ui.fragment.PublishedFragment;
import com.privatra.author.ui.fragment.TimingFragment;
import com.privatra.author.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.privatra.author.DraftsTest.NEXT_YEAR;
import static com.privatra.author.DraftsTest.draft;
import static com.privatra.author.DraftsTest.list;
import static com.privatra.author.DraftsTest.open;
import static com.privatra.author.DraftsTest.pick;
import static com.privatra.author.DraftsTest.row;
import static com.privatra.author.DraftsTest.scrollToTheEndOfEleven;
import static com.privatra.author.DraftsTest.title;
import static com.privatra.author.DraftsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimingPublishedTest extends AppTestCase {

    /**
     * The server's publishdraft.do moves the draft into chapters with audit -1, so the new chapter
     * starts as pending. blockingGet holds the test until the reply arrives.
     */
    private static void publish(String bid, String title) {
        RetrofitWithGsonHelper.getService().publishDraft(draft(bid, title), bid).blockingGet();
    }

    /**
     * A row that is not laid out has no view holder, so this gives "" instead of throwing. That
     * lets it serve as a waitFor condition while the list reloads.
     */
    private static String timeOf(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : text(holder.itemView.findViewById(R.id.tv_time));
    }

    @Test
    public void scheduledList() {
        String bid = newBook();
        String id = draft(bid, "第一章 定时");
        // The row shows the server's yyyy-MM-dd HH:mm form of the timer. It equals NEXT_YEAR only
        // while that constant is written in the same form.
        RetrofitWithGsonHelper.getService().timingRelease(bid, id, NEXT_YEAR).blockingGet();
        // Tab positions follow the action sheet checked in WorksTest: 0 is drafts, 1 is published
        // and 2 is scheduled.
        WorksDetailActivity manager = open(bid, 2);
        RecyclerView rv = list(manager, TimingFragment.class);
        assertEquals("共1章", text(view(rv, R.id.tv_total)));
        assertEquals(NEXT_YEAR, timeOf(rv, 0));

        row(rv, 0, R.id.ll_time).performClick();
        Dialog timing = ShadowDialog.getLatestDialog();
        pick(timing, R.id.rl_year, 2);
        // The year label ends in 年. Swapping that for a dash turns it into the yyyy- prefix the
        // row's time must start with.
        String year = text(timing.findViewById(R.id.tv_year)).replace("年", "-");
        timing.findViewById(R.id.tv_save).performClick();
        waitFor(() -> timeOf(rv, 0).startsWith(year));
        // The saved timer is in seconds and must lie more than 366 days ahead. Using 366 instead
        // of 365 keeps the check strict across a leap year.
        assertTrue(server.book(bid).drafts.get(0).timer > System.currentTimeMillis() / 1000 + 366 * 86400);

        row(rv, 0, R.id.ll_cancel).performClick();
        waitFor(() -> "已取消定时发布".equals(ShadowToast.getTextOfLatestToast()));
        // With the timer null, the server's timer list filter drops the draft, and it appears
        // among ordinary drafts again, as checked below.
        assertNull(server.book(bid).drafts.get(0).timer);
        waitFor(() -> view(rv, R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("共0章", text(view(rv, R.id.tv_total)));
        RecyclerView drafts = list(manager, DraftsFragment.class);
        assertEquals("第一章 定时", title(drafts, 0));
    }

    @Test
    public void timingOrderToggle() {
        String bid = newBook();
        // Chapter one is set two hours after chapter two on the same day. Ascending timer order
        // therefore puts chapter two first, and the toggle must bring chapter one to the top.
        RetrofitWithGsonHelper.getService().timingRelease(bid, draft(bid, "第一章 后发"), NEXT_YEAR.replace("10:00", "12:00")).blockingGet();
        RetrofitWithGsonHelper.getService().timingRelease(bid, draft(bid, "第二章 先发"), NEXT_YEAR).blockingGet();
        WorksDetailActivity manager = open(bid, 2);
        RecyclerView rv = list(manager, TimingFragment.class);
        assertEquals("定时倒序", text(view(rv, R.id.tv_order)));
        assertEquals("第二章 先发", title(rv, 0));
        view(rv, R.id.ll_order).performClick();
        assertEquals("定时正序", text(view(rv, R.id.tv_order)));
        waitFor(() -> "第一章 后发".equals(title(rv, 0)));
    }

    @Test
    public void publishedList() {
        String bid = newBook();
        publish(bid, "第一章 上架");
        // Audit 1 means published in the server's Chapter codes. It is set on server state
        // directly because no endpoint approves a chapter.
        server.book(bid).chapters.get(0).audit = 1;   // 编辑审核通过
        publish(bid, "第二章 待审");
        WorksDetailActivity manager = open(bid, 1);
        RecyclerView rv = list(manager, PublishedFragment.class);
        assertEquals("共2章", text(view(rv, R.id.tv_total)));
        // chapters.do sorts by chapterid descending unless ASC is asked for, so the newer, pending
        // chapter is row 0.
        assertEquals("待审核", text(row(rv, 0, R.id.tv_status)));
        assertEquals("已发布", text(row(rv, 1, R.id.tv_status)));

        // 待审核不是未通过：没有原因图标，点状态同点整行，进入编辑
        assertEquals(View.GONE, row(rv, 0, R.id.iv_tip).getVisibility());
        // On a pending row, tapping the state area acts like tapping the row: it opens the editor
        // with the chapter as a Serializable PublishBean extra.
        row(rv, 0, R.id.rl_state).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals(EditChapterContentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("第二章 待审", ((PublishBean) edit.getSerializableExtra("PublishBean")).getTitle());

        row(rv, 1, R.id.ll_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ViewChapterContentDialog);
        waitFor(() -> "第一章 上架".equals(text(dialog.findViewById(R.id.tv_title))));
        // Nine follows charnum's rule: the leading full-width spaces and the space inside the
        // title are not counted. That leaves 第一章上架的正文。, which is nine code points.
        assertEquals("9/10000(字)", text(dialog.findViewById(R.id.tv_chapter_num)));
        assertEquals("正文", text(dialog.findViewById(R.id.tv_juan)));
        assertEquals("　　第一章 上架的正文。", text(dialog.findViewById(R.id.tv_content)));
    }

    /**
     * The bean goes in under the given key: ChapterEntity for a draft, PublishBean for a published
     * chapter.
     */
    private Activity viewScreen(String extra, Serializable bean, String bid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewChapterContentActivity.class)
                .putExtra(extra, bean).putExtra("bid", bid);
        return Robolectric.buildActivity(ViewChapterContentActivity.class, intent).setup().get();
    }

    @Test
    public void viewChapterScreen() {
        String bid = newBook();
        String id = draft(bid, "第一章 草稿");
        Activity draft = viewScreen("ChapterEntity",
                RetrofitWithGsonHelper.getService().getDraftDetail(id, bid).blockingGet().getResult(), bid);
        waitFor(() -> "第一章 草稿".equals(text(draft.findViewById(R.id.tv_title))));
        assertEquals("9/10000(字)", text(draft.findViewById(R.id.tv_chapter_num)));
        assertEquals("正文", text(draft.findViewById(R.id.tv_juan)));

        publish(bid, "第二章 章节");
        // DESC order with page 1 of 10 puts the chapter just published at index 0.
        PublishBean chapter = RetrofitWithGsonHelper.getService().getPublishlist(bid, "DESC", 1, 10).blockingGet()
                .getResult().getChapters().get(0);
        Activity published = viewScreen("PublishBean", chapter, bid);
        waitFor(() -> "第二章 章节".equals(text(published.findViewById(R.id.tv_title))));
        assertEquals("　　第二章 章节的正文。", text(published.findViewById(R.id.tv_content)));
    }

    @Test
    public void auditReason() {
        String bid = newBook();
        publish(bid, "第一章 退回");
        // Audit 2 is "not passed", and the reason set here is what getauditreason.do returns.
        server.book(bid).chapters.get(0).audit = 2;   // 编辑审核不通过
        server.book(bid).chapters.get(0).reason = "开篇节奏过慢，请修改后重新提交";
        WorksDetailActivity manager = open(bid, 1);
        RecyclerView rv = list(manager, PublishedFragment.class);
        // The reason icon shows only for a chapter that did not pass, unlike the pending row in
        // publishedList.
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_tip).getVisibility());
        row(rv, 0, R.id.rl_state).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        waitFor(() -> "开篇节奏过慢，请修改后重新提交".equals(text(tip.findViewById(R.id.tv_content))));

        // 原因先于首次显示到达：不崩溃，显示时带出原因
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of crashing the test.
        // Work scheduled on Schedulers.io() runs at once on the calling thread.
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            MessageTipDialog early = new MessageTipDialog(manager);
            early.setContent(RetrofitWithGsonHelper.getService().getPublishlist(bid, "DESC", 1, 10).blockingGet()
                    .getResult().getChapters().get(0));
            // Idling the main looper delivers anything posted to it before the dialog is shown.
            shadowOf(Looper.getMainLooper()).idle();
            // No error may have reached the handler: giving content to a dialog that is not shown
            // yet must not throw.
            assertEquals(Collections.emptyList(), crashes);
            early.show();
            assertEquals("开篇节奏过慢，请修改后重新提交", text(early.findViewById(R.id.tv_content)));
        } finally {
            // The reset runs in finally, so later tests get the normal schedulers and error
            // handler even if an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void elevenChapters_lastPageEndsThePublishedList() {
        String bid = newBook();
        // Eleven chapters at ten per page fill the first page and put one on the second, the
        // smallest count that needs exactly two pages.
        for (int i = 1; i <= 11; i++) publish(bid, "第" + i + "章");
        WorksDetailActivity manager = open(bid, 1);
        RecyclerView rv = list(manager, PublishedFragment.class);
        scrollToTheEndOfEleven(rv);
        assertEquals("共11章", text(view(rv, R.id.tv_total)));
    }

    /** 要定位的章节不在列表里：翻完最后一页就停 */
    @Test
    public void unknownChapterStopsAtTheLastPage() throws ReflectiveOperationException {
        String bid = newBook();
        for (int i = 1; i <= 11; i++) {
            publish(bid, "第" + i + "章");
            RetrofitWithGsonHelper.getService().timingRelease(bid, draft(bid, "定时" + i), NEXT_YEAR).blockingGet();
        }
        // A cid and id of "0" name a chapter and a draft that cannot exist, since server ids start
        // at 9001 and 5001. The screen's search for them never finds a match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("BookEntity", new BookEntity(bid)).putExtra("position", 1).putExtra("cid", "0").putExtra("id", "0");
        WorksDetailActivity manager = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        // Leaving out the drafts tab must leave exactly two tabs, published and scheduled, and
        // both are checked.
        List<Fragment> tabs = manager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !(f instanceof DraftsFragment)).collect(Collectors.toList());
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            RecyclerView rv = tab.getView().findViewById(R.id.recyclerView);
            // Eleven rows in a list means both of its pages have loaded.
            waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11);
        }
        // One more second of wall time lets any further page requests arrive before currPage is
        // read.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        for (Fragment tab : tabs) {
            Field page = tab.getClass().getDeclaredField("currPage");
            page.setAccessible(true);
            // currPage 2 means paging stopped at the last page that holds rows.
            assertEquals(2, page.get(tab));
        }
    }

    @Test
    public void timeUtilsRulesOfTheChapterScreens() {
        String year = String.valueOf(TimeUtils.getCurrentYear());
        // A time at the present minute and one at the start of this year are both rejected. The
        // first day of next year passes, so a later time is accepted, even with an hour that has
        // no leading zero.
        assertFalse(TimeUtils.allowedTime(TimeUtils.getCurrentDate("yyyy-MM-dd") + " " + TimeUtils.getCurrentTime()));
        assertFalse(TimeUtils.allowedTime(year + "-01-01 0:00"));
        assertTrue(TimeUtils.allowedTime((TimeUtils.getCurrentYear() + 1) + "-01-01 9:05"));
        // A relative day word in place of a numeric date is rejected.
        assertFalse(TimeUtils.allowedTime("明天 9:05"));
        // February has 29 days in a leap year and 28 otherwise, and April has 30.
        assertEquals(29, TimeUtils.getDaysByYearMonth(2028, 2));
        assertEquals(28, TimeUtils.getDaysByYearMonth(2027, 2));
        assertEquals(30, TimeUtils.getDaysByYearMonth(2027, 4));
        // GregorianCalendar months count from 0, so month 2 is March. getTime takes seconds as a
        // string and gives back minute precision.
        long seconds = new GregorianCalendar(2024, 2, 5, 8, 7).getTimeInMillis() / 1000;
        assertEquals("2024-03-05 08:07", TimeUtils.getTime(String.valueOf(seconds)));
        assertEquals(seconds * 1000, TimeUtils.getStringToLong("2024-03-05 08:07:00"));
        // Without the seconds part the parse gives 0 instead of throwing.
        assertEquals(0, TimeUtils.getStringToLong("2024-03-05 08:07"));
    }
}

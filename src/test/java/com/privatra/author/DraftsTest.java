/*
 * Exercises the drafts page of the chapter management screen end to end. Drafts are seeded on the
 * test server through the API, the screen is opened on a tab, and tests read RecyclerView rows and
 * the page's counters while clicking send, schedule, delete and order controls. Scheduling goes
 * through nested wheel dialogs, each reached as the latest dialog, and the result is checked on
 * the scheduled page. Row helpers wait for layout before reading, and the paging tests rely on ten
 * drafts per page.
 */
package com.privatra.author;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.fragment.DraftsFragment;
import com.privatra.author.ui.fragment.PublishedFragment;
import com.privatra.author.ui.fragment.TimingFragment;
import com.privatra.author.utils.TimeUtils;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DraftsTest extends AppTestCase {

    /**
     * Ten o'clock on the first of January next year is always in the future, whatever day the
     * tests run.
     */
    static final String NEXT_YEAR = (TimeUtils.getCurrentYear() + 1) + "-01-01 10:00";

    static String draft(String bid, String title) {
        String juanid = server.book(bid).juans.get(0).juanid;
        // The content is the title between a two-space full-width indent and a fixed ending, so
        // its word count depends on the title. Returns the id the server assigns, for scheduling
        // or comparing later.
        return RetrofitWithGsonHelper.getService().modifyDraft("0", bid, title, "　　" + title + "的正文。", "", juanid)
                .blockingGet().getResult().getId();
    }

    /** 章节管理页 */
    static WorksDetailActivity open(String bid, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("BookEntity", new BookEntity(bid)).putExtra("position", position);
        return Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
    }

    /** 标签页的列表，等到第一页载入 */
    static RecyclerView list(WorksDetailActivity manager, Class<? extends Fragment> tab) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
                TextView total = f.getView().findViewById(R.id.tv_total);
                // The first page counts as loaded only once the total label has text and a row is
                // bound. A page with no rows never passes, so use this only for tabs expected to
                // have rows.
                waitFor(() -> total.length() > 0 && rv.getChildCount() > 0);
                return rv;
            }
        }
        // Reached when no attached fragment is an instance of the requested class.
        throw new AssertionError("no tab " + tab);
    }

    /** 列表所在标签页(fragment_chapter_list)里的视图 */
    static View view(View list, int id) {
        // Four getParent steps climb from the RecyclerView to the tab's root layout, which holds
        // the counters, the order toggle and the delete bar. Changing how deeply the list is
        // nested in that layout breaks every lookup made through here.
        return ((View) list.getParent().getParent().getParent().getParent()).findViewById(id);
    }

    static View row(RecyclerView rv, int position, int id) {
        // A holder exists only for a row that is laid out, so this waits for it. It blocks until
        // waitFor gives up if the row is never shown.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String title(RecyclerView rv, int position) {
        // Unlike row, this returns null for a row that is not laid out instead of waiting. That
        // lets it be polled inside waitFor while a list reloads.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        View title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
        return title == null ? null : text(title);
    }

    /** 定时弹窗里点年/月/日一行，在滚轮上选第 position 项 */
    static void pick(Dialog timing, int rowId, int position) {
        timing.findViewById(rowId).performClick();
        // The wheel opens as a second dialog above the timing dialog, so the latest dialog is the
        // wheel, not the one passed in.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView<?>) wheel.findViewById(R.id.wheelView)).setSelection(position);
        clickAfterGuard(wheel.findViewById(R.id.tv_confirm));
    }

    @Test
    public void draftsList() {
        String bid = newBook();
        String first = draft(bid, "第一章 起");
        draft(bid, "第二章 承");
        // Scheduling the first draft takes it off the drafts page, so only the other two count.
        RetrofitWithGsonHelper.getService().timingRelease(bid, first, NEXT_YEAR).blockingGet();
        draft(bid, "第三章 转");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView rv = list(manager, DraftsFragment.class);
        assertEquals("共2章", text(view(rv, R.id.tv_total)));
        // Newest first by default: the third draft heads the list.
        assertEquals("第三章 转", text(row(rv, 0, R.id.tv_title)));
        assertEquals("第二章 承", text(row(rv, 1, R.id.tv_title)));
        assertEquals("正文", text(row(rv, 0, R.id.tv_juan_title)));
        // Worked count: the content is the indent plus 第三章 转的正文。. Dropping the two indent spaces
        // and the title's space leaves 第三章转的正文。, which is 8 characters.
        assertEquals("8字", text(row(rv, 0, R.id.tv_word_num)));
    }

    @Test
    public void publishDraftNow() {
        String bid = newBook();
        draft(bid, "第一章 开篇");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView drafts = list(manager, DraftsFragment.class);
        clickAfterGuard(row(drafts, 0, R.id.iv_send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要立即发布吗？", text(confirm.findViewById(R.id.tv_title)));
        // Confirming publishes at once: the draft leaves this page and shows on the published page
        // with the usual toast.
        confirm.findViewById(R.id.tv_confirm).performClick();
        RecyclerView published = list(manager, PublishedFragment.class);
        waitFor(() -> view(drafts, R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, drafts.getAdapter().getItemCount());
        assertEquals("共0章", text(view(drafts, R.id.tv_total)));
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "共1章".equals(text(view(published, R.id.tv_total))));
        assertEquals("第一章 开篇", text(row(published, 0, R.id.tv_title)));
        assertTrue(server.book(bid).drafts.isEmpty());
    }

    @Test
    public void scheduleDraft() {
        String bid = newBook();
        draft(bid, "第一章 定时");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView drafts = list(manager, DraftsFragment.class);
        clickAfterGuard(row(drafts, 0, R.id.iv_timing));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Year index 1 is next year, as the February test's expected date shows. Day index 0 is
        // the 1st of the month shown, which keeps the time in the future.
        pick(dialog, R.id.rl_year, 1);
        pick(dialog, R.id.rl_day, 0);
        // Rebuilds the expected date prefix from the dialog's labels: the year label with 年 turned
        // into a dash, the month number padded to two digits, then day 01. A month label 3月 gives
        // 03.
        String picked = text(dialog.findViewById(R.id.tv_year)).replace("年", "-")
                + String.format("%02d", Integer.parseInt(text(dialog.findViewById(R.id.tv_month)).replace("月", ""))) + "-01 ";
        dialog.findViewById(R.id.tv_save).performClick();
        RecyclerView timing = list(manager, TimingFragment.class);
        assertEquals("定时发布设置成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> view(drafts, R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertTrue(text(row(timing, 0, R.id.tv_time)).startsWith(picked));
        // timer is compared with the current time divided by 1000, that is, in seconds since the
        // epoch.
        assertTrue(server.book(bid).drafts.get(0).timer > System.currentTimeMillis() / 1000);
    }

    /** 定时弹窗里点时间一行，选 12 点整(ampm: 0 上午，1 下午) */
    static void twelveOClock(Dialog timing, int ampm) {
        // Hour index 11 is 12 and minute index 0 is 00. With the period wheel, 1 gives 12:00 and 0
        // gives 00:00, as the February test checks.
        timing.findViewById(R.id.rl_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView<?>) time.findViewById(R.id.hourView)).setSelection(11);
        ((WheelView<?>) time.findViewById(R.id.minuteView)).setSelection(0);
        ((WheelView<?>) time.findViewById(R.id.wheelView)).setSelection(ampm);
        clickAfterGuard(time.findViewById(R.id.tv_confirm));
    }

    @Test
    public void scheduleOnTheLastDayOfFebruaryAtNoonAndMidnight() {
        String bid = newBook();
        draft(bid, "第一章 子时");
        draft(bid, "第二章 午时");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView drafts = list(manager, DraftsFragment.class);
        clickAfterGuard(row(drafts, 0, R.id.iv_timing));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.rl_year, 1);
        // January is chosen first so that day index 30, the 31st, exists before the month is
        // switched.
        pick(dialog, R.id.rl_month, 0);
        pick(dialog, R.id.rl_day, 30);
        pick(dialog, R.id.rl_month, 1);   // 1月31日改选2月：日取2月最后一天
        // Last day of February next year: 28, or 29 in a leap year.
        int days = TimeUtils.getDaysByYearMonth(TimeUtils.getCurrentYear() + 1, 2);
        assertEquals(days + "日", text(dialog.findViewById(R.id.tv_day)));
        twelveOClock(dialog, 1);
        dialog.findViewById(R.id.tv_save).performClick();
        RecyclerView timing = list(manager, TimingFragment.class);
        String day = (TimeUtils.getCurrentYear() + 1) + "-02-" + days;
        // Scheduled rows show the date and time as year-month-day hours:minutes.
        waitFor(() -> (day + " 12:00").equals(text(row(timing, 0, R.id.tv_time))));

        // The newest draft, 第二章 午时, was scheduled first. Waiting until 第一章 子时 heads the drafts
        // list shows the list has reloaded.
        waitFor(() -> "第一章 子时".equals(title(drafts, 0)));
        clickAfterGuard(row(drafts, 0, R.id.iv_timing));
        // The earlier dialog reference is reused. The test relies on the same timing dialog coming
        // back with the February date kept, and changes only the time, to midnight.
        twelveOClock(dialog, 0);
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> (day + " 00:00").equals(text(row(timing, 0, R.id.tv_time))));
        // The scheduled page sorts by time: the midnight entry comes before the noon entry of the
        // same day.
        assertEquals(day + " 12:00", text(row(timing, 1, R.id.tv_time)));
    }

    @Test
    public void scheduleAtThePresentMinuteIsRefused() {
        String bid = newBook();
        draft(bid, "第一章 过去");
        WorksDetailActivity manager = open(bid, 0);
        clickAfterGuard(row(list(manager, DraftsFragment.class), 0, R.id.iv_timing));
        Dialog timing = ShadowDialog.getLatestDialog();
        // Saving with the dialog's initial values, set to the present minute, is refused and the
        // dialog stays open.
        timing.findViewById(R.id.tv_save).performClick();
        assertEquals("定时发布的时间必须是将来时间!", ShadowToast.getTextOfLatestToast());
        assertTrue(timing.isShowing());
    }

    @Test
    public void deleteDrafts() {
        String bid = newBook();
        String kept = draft(bid, "第一章 留下");
        draft(bid, "第二章 删掉");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView drafts = list(manager, DraftsFragment.class);
        manager.findViewById(R.id.iv_delete_op).performClick();
        // Row 0 is the newest draft, 第二章 删掉, so the older one is the draft kept.
        row(drafts, 0, R.id.iv_check).performClick();
        assertEquals("已选择1个", text(manager.findViewById(R.id.tv_title)));
        view(drafts, R.id.rl_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除选中的这1章草稿吗？", text(confirm.findViewById(R.id.tv_title)));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kept, server.book(bid).drafts.get(0).id);
        assertEquals(1, server.book(bid).drafts.size());
        assertEquals("共1章", text(view(drafts, R.id.tv_total)));
        // After the delete, the bottom delete bar is hidden again and the total drops to one.
        assertEquals(View.GONE, view(drafts, R.id.rl_bottom).getVisibility());
    }

    @Test
    public void deleteThenLoadMoreSkipsNoDraft() {
        String bid = newBook();
        // Twelve drafts make one page of ten and two more.
        for (int i = 1; i <= 12; i++) draft(bid, "第" + i + "章");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView rv = list(manager, DraftsFragment.class);
        manager.findViewById(R.id.iv_delete_op).performClick();
        row(rv, 0, R.id.iv_check).performClick();
        view(rv, R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 10);   // 从第一页重新载入
        // Eleven remain. The scroll helper then requires the last one, 第1章, at position 10 and
        // exactly eleven items, so none is skipped or repeated.
        assertEquals("共11章", text(view(rv, R.id.tv_total)));
        scrollToTheEndOfEleven(rv);
    }

    @Test
    public void draftsOrderToggle() {
        String bid = newBook();
        draft(bid, "第一章 甲");
        draft(bid, "第二章 乙");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView rv = list(manager, DraftsFragment.class);
        assertEquals("草稿正序", text(view(rv, R.id.tv_order)));
        assertEquals("第二章 乙", title(rv, 0));
        // The toggle flips the label and the list reloads oldest first.
        view(rv, R.id.ll_order).performClick();
        assertEquals("草稿倒序", text(view(rv, R.id.tv_order)));
        waitFor(() -> "第一章 甲".equals(title(rv, 0)));
        manager.findViewById(R.id.iv_delete_op).performClick();
        // In delete mode the order toggle is ignored and the label stays as it was.
        clickAfterGuard(view(rv, R.id.ll_order));
        assertEquals("草稿倒序", text(view(rv, R.id.tv_order)));
    }

    /** 11 条(第11章…第1章)：滚到底载入第 2 页，再等"加载更多"收起 */
    static void scrollToTheEndOfEleven(RecyclerView rv) {
        // Position 10 is the eleventh item, 第1章, which arrives only with the second page.
        rv.scrollToPosition(10);
        waitFor(() -> "第1章".equals(title(rv, 10)));
        // Scrolling past the last item reaches the load-more footer. An item count back to 11
        // shows the footer has collapsed.
        rv.scrollToPosition(11);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // 到底后 1 秒收起"加载更多"
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void elevenDrafts_lastPageEndsTheListAndDeletingAllIsRefused() {
        String bid = newBook();
        for (int i = 1; i <= 11; i++) draft(bid, "第" + i + "章");
        WorksDetailActivity manager = open(bid, 0);
        RecyclerView rv = list(manager, DraftsFragment.class);
        scrollToTheEndOfEleven(rv);
        assertEquals("共11章", text(view(rv, R.id.tv_total)));

        manager.findViewById(R.id.iv_delete_op).performClick();
        // The checkbox in the bottom bar selects every loaded draft, which is why the list is
        // scrolled to the end first.
        view(rv, R.id.rl_bottom).findViewById(R.id.iv_check).performClick();
        assertEquals("已选择11个", text(manager.findViewById(R.id.tv_title)));
        view(rv, R.id.rl_delete).performClick();
        // Eleven exceed the limit of ten per delete, so nothing is sent and all drafts remain on
        // the server.
        assertEquals("批量删除单次最多10条", ShadowToast.getTextOfLatestToast());
        assertEquals(11, server.book(bid).drafts.size());
    }
}

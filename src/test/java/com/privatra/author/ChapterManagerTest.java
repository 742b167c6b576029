/*
 * Checks WorksDetailActivity, the chapter management screen with three list pages. One test opens
 * it with a book taken from the works list. It then walks the title bar through the drafts page,
 * delete mode and the published page, checking where the back key leads at each step. The other
 * test destroys the screen together with its list pages, then posts EpubEvents and expects no
 * request and no change to the title.
 */
package com.privatra.author;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.fragment.DraftsFragment;
import com.privatra.author.utils.EpubEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.privatra.author.ChapterEditorTest.zhengwen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChapterManagerTest extends AppTestCase {

    /** 作品列表里的这部作品打开章节管理，停在 position 页 */
    private static WorksDetailActivity manager(String bid, int position) {
        // The bean comes from the works list, as the app would pass it, rather than being built
        // from the bid. get() fails the test if the new book is not among the first ten works.
        BookEntity book = RetrofitWithGsonHelper.getService().getWorksList(1, 10).blockingGet().getResult().getBooks()
                .stream().filter(b -> b.getBid().equals(bid)).findFirst().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("BookEntity", book).putExtra("position", position);
        WorksDetailActivity a = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        // Idling 200 ms of main-looper time lets work queued during setup run before the test
        // looks up the tab pages.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    @Test
    public void chapterManager() {
        String bid = newBook();
        RetrofitWithGsonHelper.getService().modifyDraft("0", bid, "第一章 起程", "正文", "", zhengwen(bid)).blockingGet();
        WorksDetailActivity a = manager(bid, 0);
        View drafts = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DraftsFragment).findFirst().get().getView();
        // The drafts page's total counts the one draft created through the API above.
        waitFor(() -> text(drafts.findViewById(R.id.tv_total)).equals("共1章"));
        assertEquals("草稿箱", text(a, R.id.tv_title));

        a.findViewById(R.id.iv_add_op).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(EditChapterContentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(bid, add.getStringExtra("bid"));
        // The add button opens the editor for this book with can_add_draft 1, so a chapter written
        // from here goes through a draft first.
        assertEquals(1, add.getIntExtra("can_add_draft", 0));

        a.findViewById(R.id.iv_delete_op).performClick();
        assertEquals("草稿箱管理", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cancel).getVisibility());
        // In delete mode the back key only leaves the mode and restores the title; the activity
        // keeps running.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("草稿箱", text(a, R.id.tv_title));

        ((ViewGroup) a.findViewById(R.id.tabslayout)).getChildAt(1).performClick();
        // The second tab is the published page; it has no delete mode, so back finishes the
        // activity at once.
        assertEquals("已发布章节", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.iv_delete_op).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aClosedManagerNoLongerFollowsEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("BookEntity", new BookEntity(newBook())).putExtra("position", 0);
        // A one-element array lets the lambda hand the built activity out, so its title can still
        // be read after destruction.
        WorksDetailActivity[] closed = new WorksDetailActivity[1];
        // 页面与它的三个列表页销毁后，事件不再引起请求，也不再改动页面
        assertEquals(0, requestsAfterDestroy(() -> {
            ActivityController<WorksDetailActivity> c = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup();
            closed[0] = c.get();
            // All three list pages must be attached, so each of them is destroyed with the
            // activity and counted by requestsAfterDestroy.
            assertEquals(3, c.get().getSupportFragmentManager().getFragments().size());
            return c;
        }, new EpubEvent.refreshEditModel(true), new EpubEvent.turnToPublished(), new EpubEvent.refreshDraftList(),
                new EpubEvent.refreshPublishList(), new EpubEvent.refreshTimingList()));
        assertEquals("草稿箱", text(closed[0], R.id.tv_title));
    }
}

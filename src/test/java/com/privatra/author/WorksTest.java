/*
 * Checks the home screen's works list against AuthorServer's books: order, paging to the end,
 * retry after a failed page, emptying on refresh, the per-book action sheet and the
 * contract-status dialogs. openWorks sets the shared home, list and adapter fields that row and
 * shownBids read. Each test therefore calls it, directly or through openMoreThanOnePage, before
 * using them. Server fields are written beforehand, under the server's lock.
 */
package com.privatra.author;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privatra.author.dialog.SignStatusDialog;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.NewWorksActivity;
import com.privatra.author.ui.activity.SignApplicationActivity;
import com.privatra.author.ui.activity.WorksDetailActivity;
import com.privatra.author.ui.adapter.WorkListAdatpter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksTest extends AppTestCase {

    /**
     * Set by openWorks for the current test and null until then.
     */
    private HomeActivity home;
    private RecyclerView list;
    private WorkListAdatpter adapter;

    @Test
    public void myWorksList() throws ReflectiveOperationException {
        openWorks();
        List<String> bids = serverBids();
        // Only the first page is compared, because at most ten books load before scrolling. Server
        // order is bid descending, the same order serverBids builds.
        assertEquals(bids.subList(0, Math.min(10, bids.size())), shownBids().subList(0, Math.min(10, bids.size())));
        AuthorServer.Book newest = server.book(bids.get(0));
        assertEquals(newest.catename, text(row(0, R.id.tv_bookname)));
        assertEquals(newest.cls.title, text(row(0, R.id.tv_type)));
        assertEquals(View.GONE, home.findViewById(R.id.ll_no_work).getVisibility());

        String added = newBook("列表刷新");
        pullToRefresh(home.findViewById(R.id.refreshLayout));
        // A new book gets the highest bid, so after the refresh it must come first.
        waitFor(() -> added.equals(adapter.getData().get(0).getBid()));
        assertEquals("列表刷新", text(row(0, R.id.tv_bookname)));
    }

    @Test
    public void worksListStopsAtTheLastPage() {
        openMoreThanOnePage();
        int total = server.books().size();
        // Each pass scrolls to the last row and waits for more data. The loop ends once every
        // server book is loaded.
        while (adapter.getData().size() < total) {
            int before = adapter.getData().size();
            list.scrollToPosition(adapter.getItemCount() - 1);
            waitFor(() -> adapter.getData().size() > before);
        }
        // One more scroll, then two seconds of main-looper time. If another load happened, the
        // counts below would show extra rows, and an item count equal to the book count means no
        // extra row such as a footer is left.
        list.scrollToPosition(adapter.getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(serverBids(), shownBids());
        assertEquals(total, adapter.getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.ll_no_work).getVisibility());
    }

    @Test
    public void failedPageIsRetried() {
        openMoreThanOnePage();
        // While the server is down the page request fails. Row 10, just past the ten loaded books,
        // then shows the failure view, and clicking it after the server is back retries the load.
        whileServerDown(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            waitFor(() -> row(10, R.id.load_faild).getVisibility() == View.VISIBLE);
        });
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor(() -> adapter.getData().size() > 10);
        // The loaded books must match the server's order as a prefix, with nothing repeated from
        // the failed attempt.
        assertEquals(serverBids().subList(0, adapter.getData().size()), shownBids());
    }

    @Test
    public void refreshAfterAllWorksAreGoneEmptiesTheList() throws ReflectiveOperationException {
        openWorks();
        // books() returns a copy, so the real list is reached by reflection; clearing the copy
        // would leave the server untouched. The lock is the server object itself, the same one its
        // request handling and accessors synchronize on.
        Field field = AuthorServer.class.getDeclaredField("books");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AuthorServer.Book> books = (List<AuthorServer.Book>) field.get(server);
        List<AuthorServer.Book> removed;
        synchronized (server) {
            removed = new ArrayList<>(books);
            books.clear();
        }
        try {
            pullToRefresh(home.findViewById(R.id.refreshLayout));
            waitFor(() -> home.findViewById(R.id.ll_no_work).getVisibility() == View.VISIBLE);
            assertEquals(0, adapter.getItemCount());
        } finally {
            synchronized (server) {
                books.addAll(removed);
            }
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void workActionSheet() {
        logIn();
        // At least four books are needed, one per action.
        while (server.books().size() < 4) {
            newBook("操作" + server.books().size());
        }
        openWorks();
        int[] actions = {R.id.tv_edit_work, R.id.tv_draft_list, R.id.tv_publish_list, R.id.tv_schedule_list};
        for (int i = 0; i < actions.length; i++) {
            row(i, R.id.iv_book_more).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(actions[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(adapter.getData().get(i).getBid(), ((BookEntity) next.getSerializableExtra("BookEntity")).getBid());
            if (i == 0) {
                assertEquals(NewWorksActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(WorksDetailActivity.class.getName(), next.getComponent().getClassName());
                // The position extra is i - 1: 0 for drafts, 1 for published and 2 for scheduled.
                assertEquals(i - 1, next.getIntExtra("position", -1));
            }
        }
    }

    @Test
    public void contractStatusAndReapply() {
        logIn();
        String refused = newBook("签约被拒");
        String rejected = newBook("审核被拒");
        // Both new books have the highest bids. "rejected", created second, is row 0 and "refused"
        // is row 1.
        synchronized (server) {
            // In bookJson, qystatus 2 is a refused contract and makes the book eligible to apply
            // again. qystatus 0 is "cannot sign yet", with refuse_memo as its text, and
            // publishstatus "3" is a rejected work with reject_reason as its text.
            server.book(refused).qystatus = 2;
            AuthorServer.Book book = server.book(rejected);
            book.qystatus = 0;
            book.refuse_memo = "作品字数不足";
            book.publishstatus = "3";
            book.reject_reason = "简介含有违规内容";
        }
        openWorks();

        row(0, R.id.ll_sign).performClick();
        assertEquals("作品字数不足", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        row(0, R.id.rl_state).performClick();
        assertEquals("简介含有违规内容", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));

        row(1, R.id.ll_sign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_reapply).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(SignApplicationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(refused, ((BookEntity) form.getSerializableExtra("BookEntity")).getBid());
        // Choosing reapply must also dismiss the status dialog.
        assertTrue(!dialog.isShowing());
        SignApplicationActivity application = Robolectric.buildActivity(SignApplicationActivity.class, form).setup().get();
        assertEquals(View.VISIBLE, application.findViewById(R.id.rl_reapply_tip).getVisibility());

        SignStatusDialog plain = new SignStatusDialog(home);   // 未给状态的构造：显示申请签约
        plain.show();
        assertEquals("申请签约", text(plain.findViewById(R.id.tv_title)));
    }

    /** 作品多于一页(10 部)时打开作品列表 */
    private void openMoreThanOnePage() {
        logIn();
        // The loop runs while there are ten or fewer, so at least eleven books exist: more than
        // one page of ten.
        while (server.books().size() <= 10) {
            newBook("翻页" + server.books().size());
        }
        openWorks();
    }

    private void openWorks() {
        logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.recycler);
        adapter = (WorkListAdatpter) list.getAdapter();
        // The first page has arrived once the adapter holds any data.
        waitFor(() -> !adapter.getData().isEmpty());
    }

    private View row(int position, int id) {
        // Layout can lag behind the data, so this waits until the position has a view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** 下拉松手后 SwipeRefreshLayout 在指示器动画结束时调用 OnRefreshListener；Robolectric 不绘制，动画走不完，直接调用它 */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is SwipeRefreshLayout's private field holding the listener, so this ties the
        // test to that class's internals.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static List<String> serverBids() {
        // Bids are compared as numbers, as the server sorts them. As strings, descending order
        // would put "1001" before "10000".
        return server.books().stream().map(b -> b.bid).sorted(Comparator.comparingInt((String bid) -> Integer.parseInt(bid)).reversed())
                .collect(Collectors.toList());
    }

    private List<String> shownBids() {
        return adapter.getData().stream().map(BookEntity::getBid).collect(Collectors.toList());
    }
}

/*
 * Robolectric tests for the author income screens: the monthly fee panel, the settlement history
 * list and the revenue-share detail page. Most tests start from open(), which logs in, launches
 * the fee activity and waits until both its total and the settlement list have data. The tests
 * then drive views by clicks and compare what they show with totals that fee() computes from the
 * server fixture. Rows are read only after list() has measured and laid out a RecyclerView.
 * Activities opened by a click are checked through the intent Robolectric recorded, not by
 * starting them.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.base.Constant;
import com.privatra.author.dialog.IncomeStatementDialog;
import com.privatra.author.ui.activity.ContributionFeeActivity;
import com.privatra.author.ui.activity.DivisionActivity;
import com.privatra.author.ui.activity.WebAgentActivity;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomeTest extends AppTestCase {

    private ContributionFeeActivity open() {
        logIn();
        ContributionFeeActivity a = Robolectric.buildActivity(ContributionFeeActivity.class).setup().get();
        // Both conditions are needed: the total text shows the monthly request has answered, and
        // total_recycler has child rows only once list() lays it out with its adapter filled.
        waitFor(() -> text(a, R.id.tv_total_money).length() > 0 && list(a, R.id.total_recycler).getChildCount() > 0);
        return a;
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates row views only during layout, so without this fixed 1080x1920
        // measure and layout getChildAt would return null. Every call repeats it, so rows added
        // since the last call also appear.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** 服务器上这个月份的稿费合计，界面显示为 "x.xx元" */
    private static String fee(String month) {
        // Adds every server income whose month matches and formats the sum with two decimals. For
        // example, incomes of 100.5 and 20 in one month give "120.50元", and a month with no income
        // gives "0.00元".
        return String.format("%.2f", server.incomes().stream().filter(i -> i.month.equals(month))
                .mapToDouble(i -> i.money).sum()) + "元";
    }

    private static Intent next(Activity a) {
        // Returns the intent of the last activity the screen asked to start, without running it;
        // it is null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void monthlyFees() {
        ContributionFeeActivity a = open();
        // YearMonth.toString yields "YYYY-MM", the same form tv_date shows, and substring(5) below
        // takes the two-digit month.
        String now = YearMonth.now().toString();
        assertEquals(now, text(a, R.id.tv_date));
        assertEquals(fee(now), text(a, R.id.tv_total_money));
        View row = list(a, R.id.month_recycler).getChildAt(0);
        assertEquals("《星河剑尊》", text(row, R.id.tv_title));
        row.performClick();
        Intent web = next(a);
        assertEquals(WebAgentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constant.router_fee_lv2, web.getStringExtra("url"));
        // The web page gets its parameters as a JSON string in the "content" extra, so the test
        // looks for the bid and the zero-padded month as quoted JSON fields.
        assertTrue(web.getStringExtra("content"), web.getStringExtra("content").contains("\"bid\":\"1001\""));
        assertTrue(web.getStringExtra("content").contains("\"month\":\"" + now.substring(5) + "\""));

        // 月份选择：三月（个位数月份补零）
        a.findViewById(R.id.ll_choose_date).performClick();
        // setSelection(2) picks the third entry on the month wheel, which saving must turn into
        // "-03" under the current year.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView<?>) dialog.findViewById(R.id.monthView)).setSelection(2);
        dialog.findViewById(R.id.tv_save).performClick();
        String march = now.substring(0, 4) + "-03";
        assertEquals(march, text(a, R.id.tv_date));
        // The new total arrives from a request, so the test waits for it instead of asserting at
        // once.
        waitFor(() -> text(a, R.id.tv_total_money).equals(fee(march)));
    }

    @Test
    public void settlementHistory() {
        ContributionFeeActivity a = open();
        a.findViewById(R.id.rl_record).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_record_content).getVisibility());
        // The settlement list starts with the previous month, not the current one.
        String last = YearMonth.now().minusMonths(1).toString();
        View row = list(a, R.id.total_recycler).getChildAt(0);
        assertEquals(last, text(row, R.id.tv_date));
        assertEquals(fee(last), text(row, R.id.tv_amount));

        // The settlement button opens a web route whose query carries the row's year and two-digit
        // month as year= and month= parameters.
        row.findViewById(R.id.tv_jiesuan).performClick();
        String url = next(a).getStringExtra("url");
        assertTrue(url, url.startsWith(Constant.router_settlement) && url.contains("year=" + last.substring(0, 4))
                && url.contains("month=" + last.substring(5)));

        // The payment button switches back to the fee panel, set to that row's month and total.
        row.findViewById(R.id.tv_fafang).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_fee_content).getVisibility());
        assertEquals(last, text(a, R.id.tv_date));
        waitFor(() -> text(a, R.id.tv_total_money).equals(fee(last)));
    }

    @Test
    public void settlementPagingEndsAtTotal() {
        ContributionFeeActivity a = open();
        a.findViewById(R.id.rl_record).performClick();
        RecyclerView rv = list(a, R.id.total_recycler);
        // Counts the distinct earlier months. Comparing "YYYY-MM" strings as text orders them by
        // date because both parts are zero-padded.
        int rows = (int) server.incomes().stream().map(i -> i.month).distinct()
                .filter(m -> m.compareTo(YearMonth.now().toString()) < 0).count();
        // Runs main-thread work queued up to one second ahead, so further pages can be requested
        // before the count is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> list(a, R.id.total_recycler).getAdapter().getItemCount() == rows);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void incomeExplanation() {
        ContributionFeeActivity a = open();
        a.findViewById(R.id.tv_explain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IncomeStatementDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // getBoolean defaults to false here, so the assertion fails unless confirming the dialog
        // stored true.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("showsave_tip", false));
    }

    @Test
    public void revenueShareDetail() {
        logIn();
        // The detail page takes all its input from these extras: a month two back, the book id,
        // its name and type "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DivisionActivity.class)
                .putExtra("date", YearMonth.now().minusMonths(2).toString()).putExtra("bid", "1001")
                .putExtra("bookname", "星河剑尊").putExtra("type", "1");
        DivisionActivity a = Robolectric.buildActivity(DivisionActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.tv_total_money).length() > 0);
        assertEquals("星河剑尊", text(a, R.id.tv_bookname));
        assertEquals("星河剑尊", text(a, R.id.tv_title));
        assertEquals("428.4", text(a, R.id.tv_total_money));
        RecyclerView rv = list(a, R.id.recyclerView);
        // The two rows are the subscription share and the reward share; only the first row's
        // amount is checked.
        assertEquals(2, rv.getChildCount());
        assertEquals("订阅分成", text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("$298.4", text(rv.getChildAt(0), R.id.tv_total));
        assertEquals("打赏分成", text(rv.getChildAt(1), R.id.tv_title));
    }
}

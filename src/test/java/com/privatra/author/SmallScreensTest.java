/*
 * Opens several one-purpose screens under Robolectric and checks what each shows, what it toasts
 * and what it starts, first before logIn() and then after it, against the seeded AuthorServer
 * data. A second test builds a book with an empty class from JSON and checks its work-type label.
 * Every screen is built through open, which points the given Intent at the screen class. That
 * keeps the extras on the Intent the activity reads.
 */
package com.privatra.author;

import android.app.Activity;
import android.content.Intent;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.BasicInfoActivity;
import com.privatra.author.ui.activity.ContributionDetailActivity;
import com.privatra.author.ui.activity.EditWorkActivity;
import com.privatra.author.ui.activity.NickNameActivity;
import com.privatra.author.ui.activity.PayPalInfoActivity;
import com.privatra.author.ui.activity.PaymentInfoActivity;
import com.privatra.author.ui.activity.RegisterActivity;
import com.privatra.author.ui.activity.WelfareActivity;
import com.privatra.author.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmallScreensTest extends AppTestCase {

    /**
     * Intent.setClass returns the same Intent, so the caller's extras go along with it. setup()
     * takes the activity through create, start and resume before get() returns the instance.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The book is passed under the key "BookEntity", the same key WorksTest reads back from the
     * intents started by the works list.
     */
    private static EditWorkActivity editWork(BookEntity book) {
        return open(EditWorkActivity.class, new Intent().putExtra("BookEntity", book));
    }

    @Test
    public void smallScreens() {
        NickNameActivity nick = open(NickNameActivity.class, new Intent());
        assertEquals("Change pseudonym", text(nick, R.id.tv_title));
        nick.findViewById(R.id.tv_right_op).performClick();
        // ShadowToast keeps the latest toast, so this reads what the tap on the right-hand action
        // produced.
        assertEquals("Change Change", ShadowToast.getTextOfLatestToast());
        assertEquals("Complete Your Profile", text(open(RegisterActivity.class, new Intent()), R.id.tv_title));

        logIn();
        // Page size 1000 puts every book on one page. Bid 1001 is the first book AuthorServer
        // seeds, because nextBid starts there, and it is the book whose name and type appear
        // below.
        BookEntity book = RetrofitWithGsonHelper.getService().getWorksList(1, 1000).blockingGet().getResult().getBooks()
                .stream().filter(b -> b.getBid().equals("1001")).findFirst().get();
        EditWorkActivity edit = editWork(book);
        assertEquals("编辑作品：星河剑尊", text(edit, R.id.tv_title));
        assertEquals("玄幻-东方玄幻", text(edit, R.id.tv_book_type));

        BasicInfoActivity basic = open(BasicInfoActivity.class, new Intent().putExtra("title", "星河剑尊"));
        assertEquals("Basic Infomation", text(basic, R.id.tv_title));
        assertEquals("星河剑尊", text(basic, R.id.tv_story_title));
        // isFinishing() false means the welfare screen stayed open after setup instead of closing
        // itself at once.
        assertFalse(open(WelfareActivity.class, new Intent()).isFinishing());
        // The date extra is yyyy-MM from YearMonth.toString(), two months back. For that month the
        // server seeds subscription 298.40, reward 30.00 and full-attendance 100.00 for book 1001.
        // That gives 428.4 in all, of which 298.4 + 30 = 328.4 is revenue share.
        ContributionDetailActivity contribution = open(ContributionDetailActivity.class, new Intent()
                .putExtra("bid", "1001").putExtra("date", YearMonth.now().minusMonths(2).toString()));
        // The figures arrive after a request, so the test waits for a non-empty total before
        // comparing.
        waitFor(() -> text(contribution, R.id.tv_total_money).length() > 0);
        assertEquals("428.4", text(contribution, R.id.tv_total_money));
        assertEquals("328.4", text(contribution, R.id.tv_revebue_share));
        contribution.findViewById(R.id.rl_revenue_share).performClick();
        contribution.findViewById(R.id.rl_benefit).performClick();
        // The started intent is taken from the shadow's record instead of launching the screen.
        assertEquals(WelfareActivity.class.getName(), shadowOf(contribution).getNextStartedActivity().getComponent().getClassName());

        PaymentInfoActivity payment = open(PaymentInfoActivity.class, new Intent());
        payment.findViewById(R.id.rl_paypal_info).performClick();
        // The PayPal screen is built from the exact intent the payment screen started, so it gets
        // whatever extras that screen put in.
        PayPalInfoActivity payPal = Robolectric.buildActivity(PayPalInfoActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        assertEquals("PayPal Information", text(payPal, R.id.tv_title));
        payPal.findViewById(R.id.iv_right_op).performClick();
        // ShadowDialog keeps the latest dialog created, and the icon tap must leave it showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editWorkWithoutAClassShowsOnlyTheSubclass() {
        // With classname empty, the label must be the subclass name alone, without the class
        // prefix and dash shown for book 1001.
        BookEntity book = GsonUtil.fromJson("{\"catename\":\"雾港旧事\",\"classname\":\"\",\"subclassname\":\"职场情缘\"}",
                BookEntity.class);
        assertEquals("职场情缘", text(editWork(book), R.id.tv_book_type));
    }
}

/*
 * Drives the contract application form SignApplicationActivity end to end: dialog choices, six
 * text sections and the story info filled through their own editor screens, a local save,
 * reopening, a submit while the server is down, then a successful submit checked against what the
 * server stored. formFor creates a book and builds the intent the works list would send, choose
 * picks a dialog option, and returnResult clicks a page's save button and hands its result back to
 * the form. The second test checks that missing required fields block both the submit and the
 * story info page.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.EditApplicationInfoActivity;
import com.privatra.author.ui.activity.SignApplicationActivity;
import com.privatra.author.ui.activity.StoryInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignApplicationTest extends AppTestCase {

    /**
     * Filled in this order; the last, et_first_lock, is what the server stores as
     * first_locked_chapter.
     */
    private static final int[] STORY_FIELDS = {R.id.et_tag, R.id.et_total_num, R.id.et_average_num, R.id.et_time,
            R.id.et_other_site, R.id.et_first_lock};

    @Test
    public void signApplication() {
        Intent intent = formFor("待签之书");
        SignApplicationActivity form = Robolectric.buildActivity(SignApplicationActivity.class, intent).setup().get();
        // The second age option gives "18 and above", stored as above18 = 1; the first contract
        // option shows "Exclusive" later.
        choose(form, R.id.rl_age, R.id.tv_degree2);
        choose(form, R.id.rl_contract, R.id.tv_degree1);
        assertEquals("18 and above", text(form, R.id.tv_age));
        int[] rows = {R.id.rl_character, R.id.rl_blurb, R.id.rl_setting, R.id.rl_plot, R.id.rl_selling_point, R.id.rl_intro};
        // Each row gets "内容" plus its index, so plot (index 3) gets "内容3" and intro (index 5) gets
        // "内容5".
        for (int i = 0; i < rows.length; i++) {
            form.findViewById(rows[i]).performClick();
            // peek leaves the intent queued so returnResult can take it with
            // getNextStartedActivityForResult.
            Activity editor = Robolectric.buildActivity(EditApplicationInfoActivity.class,
                    shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
            ((EditText) editor.findViewById(R.id.et_content)).setText("内容" + i);
            returnResult(form, editor, R.id.iv_right_op);
        }
        form.findViewById(R.id.rl_story_info).performClick();
        Activity story = Robolectric.buildActivity(StoryInfoActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < STORY_FIELDS.length; i++) {
            ((EditText) story.findViewById(STORY_FIELDS[i])).setText("故事" + i);
        }
        returnResult(form, story, R.id.iv_right_op);
        // Saving closes the form after the saved toast.
        form.findViewById(R.id.iv_save).performClick();
        assertEquals("Saved Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Reopening with the same intent shows the saved values, so the submit below sends them.
        SignApplicationActivity reopened = Robolectric.buildActivity(SignApplicationActivity.class, intent).setup().get();
        assertEquals("内容3", text(reopened, R.id.tv_plot));
        assertEquals("Exclusive", text(reopened, R.id.tv_contract));
        // With the server down, confirming the submit shows "no response" and the form stays open.
        whileServerDown(() -> {
            reopened.findViewById(R.id.iv_submit).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> "no response".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(reopened.isFinishing());
        reopened.findViewById(R.id.iv_submit).performClick();
        clickAfterGuard(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(reopened::isFinishing);
        assertEquals("签约申请已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        String bid = ((BookEntity) intent.getSerializableExtra("BookEntity")).getBid();
        // The server's sign map holds the age flag, the last section's text and the last story
        // field.
        Map<String, Object> sign = server.book(bid).sign;
        assertEquals(1, sign.get("above18"));
        assertEquals("内容5", sign.get("personal_introduction"));
        assertEquals("故事5", sign.get("first_locked_chapter"));
        // qystatus becomes 1 once the application is submitted.
        assertEquals(1, server.book(bid).qystatus);
    }

    @Test
    public void signFormNeedsTheRequiredFields() {
        Intent intent = formFor("缺项之书");
        SignApplicationActivity form = Robolectric.buildActivity(SignApplicationActivity.class, intent).setup().get();
        // An empty form gets the missing-fields toast and no confirm dialog.
        form.findViewById(R.id.iv_submit).performClick();
        assertEquals("There are required fields missing.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        form.findViewById(R.id.rl_story_info).performClick();
        Activity story = Robolectric.buildActivity(StoryInfoActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        // Clears earlier toasts so the next check sees only the story page's toast.
        ShadowToast.reset();
        // Fills every story field but the last.
        for (int i = 0; i < STORY_FIELDS.length - 1; i++) {
            ((EditText) story.findViewById(STORY_FIELDS[i])).setText("故事");
        }
        story.findViewById(R.id.iv_right_op).performClick();
        assertEquals("There are required fields missing.", ShadowToast.getTextOfLatestToast());
        assertFalse(story.isFinishing());
    }

    /** 新建一本作品，返回作品列表给它的申请页 intent(与 WorksFragment 相同的 extra) */
    private static Intent formFor(String name) {
        logIn();
        String bid = newBook(name);
        // Finds the new book on the first page of ten books; the stream's get throws if it is not
        // there.
        BookEntity book = RetrofitWithGsonHelper.getService().getWorksList(1, 10).blockingGet().getResult().getBooks()
                .stream().filter(b -> b.getBid().equals(bid)).findFirst().get();
        // The same extras the works list sends, with reapply set to false.
        return new Intent().putExtra("BookEntity", book).putExtra("reapply", false);
    }

    private static void choose(Activity form, int row, int option) {
        form.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        // The dialog closes once an option is picked.
        assertFalse(dialog.isShowing());
    }

    private static void returnResult(Activity form, Activity page, int save) {
        page.findViewById(save).performClick();
        assertTrue(page.isFinishing());
        // Takes the intent the form started and delivers the page's result code and data under it.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}

/*
 * Robolectric tests for creating and editing a work in NewWorksActivity. The form starts child
 * pages for the name, intro and tags for a result, and shows a dialog to pick the genre. Helpers
 * open each child page from the intent the form recorded, act on it, and pass its result back with
 * receiveResult, because Robolectric delivers no results itself. openForm builds the form either
 * new (null bid) or for an existing book. The checks compare the form's views with the book stored
 * on the fake server.
 */
package com.privatra.author;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.entity.BookEntity;
import com.privatra.author.ui.activity.EditBookIntroActivity;
import com.privatra.author.ui.activity.EditBookNameActivity;
import com.privatra.author.ui.activity.NewWorksActivity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.TagActivity;
import com.privatra.author.ui.adapter.WorkListAdatpter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewWorksTest extends AppTestCase {

    @Test
    public void createWork() {
        // logIn is called here and again inside openForm.
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WorkListAdatpter works = (WorkListAdatpter) ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter();
        // The home list must have loaded first, so the final check can see the new book reach the
        // top.
        waitFor(() -> !works.getData().isEmpty());
        NewWorksActivity form = openForm(null);
        form.findViewById(R.id.rl_book_name).performClick();
        // peek leaves the recorded start in place, so edit() can still take it with
        // getNextStartedActivityForResult.
        Intent nameEditor = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(EditBookNameActivity.class.getName(), nameEditor.getComponent().getClassName());
        // The default here is true, so the check fails unless the form passes false for a new
        // work.
        assertFalse(nameEditor.getBooleanExtra("editWork", true));
        edit(form, EditBookNameActivity.class, "雨夜来信");
        assertEquals("雨夜来信", text(form, R.id.tv_book_name));
        form.findViewById(R.id.rl_book_intro).performClick();
        edit(form, EditBookIntroActivity.class, "一封迟到十年的信");
        pickGenre(form);
        // pickGenre picks the second entry of each of the three lists, which gives this genre
        // line.
        assertEquals("女生 - 现代言情 - 职场情缘", text(form, R.id.tv_genre));
        form.findViewById(R.id.rl_tag).performClick();
        pickTags(form, "职场");
        assertEquals("职场", text(form, R.id.tv_tag1));

        form.findViewById(R.id.rl_create).performClick();
        waitFor(form::isFinishing);
        // The server stores the work's name in catename, so the book is found by that field.
        AuthorServer.Book book = server.books().stream().filter(b -> b.catename.equals("雨夜来信")).findFirst().get();
        assertEquals("一封迟到十年的信", book.intro);
        assertEquals(222, book.sub.value);
        assertEquals(List.of("职场"), book.tags);
        // After creation, the home list must show the new book as its first row.
        waitFor(() -> book.bid.equals(works.getData().get(0).getBid()));
    }

    @Test
    public void editWork() {
        logIn();
        String bid = newBook("旧城往事");
        NewWorksActivity form = openForm(bid);
        // The existing book's details load after the form opens, so the test waits for them.
        waitFor(() -> "旧城往事".equals(text(form, R.id.tv_book_name)));
        assertEquals("等待审核", text(form, R.id.tv_works_status));
        assertEquals("未签约", text(form, R.id.tv_sign_status));
        assertEquals("热血", text(form, R.id.tv_tag1));

        form.findViewById(R.id.rl_book_intro).performClick();
        edit(form, EditBookIntroActivity.class, "改过的简介");
        // Editing an existing work saves the intro to the server at once, without pressing create.
        assertEquals("改过的简介", server.book(bid).intro);

        form.findViewById(R.id.rl_tag).performClick();
        TagActivity tags = openTags(form);
        // Tapping an unselected tag adds it; the server keeps tags in selection order, after the
        // existing one.
        tag(tags, "修炼").performClick();
        tags.findViewById(R.id.tv_right_op).performClick();
        waitFor(tags::isFinishing);
        assertEquals(List.of("热血", "修炼"), server.book(bid).tags);
    }

    @Test
    public void editedWorkKeepsAtLeastOneTag() {
        logIn();
        NewWorksActivity form = openForm(newBook("无签之书"));
        waitFor(() -> "无签之书".equals(text(form, R.id.tv_book_name)));
        form.findViewById(R.id.rl_tag).performClick();
        TagActivity tags = openTags(form);
        // Tapping the book's only tag unselects it, so saving is refused and the tag page stays
        // open.
        tag(tags, "热血").performClick();
        tags.findViewById(R.id.tv_right_op).performClick();
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());
    }

    @Test
    public void tagsNeedAGenreFirst() {
        NewWorksActivity form = openForm(null);
        form.findViewById(R.id.rl_tag).performClick();
        // With no genre chosen, the tag page is not opened at all.
        assertEquals("请先选择作品类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void introStopsAt300Characters() {
        EditBookIntroActivity intro = Robolectric.buildActivity(EditBookIntroActivity.class).setup().get();
        EditText field = intro.findViewById(R.id.et_title);
        field.setText("字".repeat(300));
        field.setSelection(300);
        // A character appended past 300 is dropped, so the length stays 300 and the counter shows
        // full.
        field.getText().append("多");
        assertEquals(300, field.getText().length());
        assertEquals("300/300", text(intro, R.id.publish_text_num));
    }

    @Test
    public void leavingANewWorkKeepsItAsDraft() {
        NewWorksActivity form = openForm(null);
        form.findViewById(R.id.rl_book_name).performClick();
        edit(form, EditBookNameActivity.class, "未完的草稿");
        pickGenre(form);
        // Pressing back on a new form asks whether to save. Confirming keeps the name and genre as
        // a draft, which the next new form restores.
        form.findViewById(R.id.iv_back_op).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        NewWorksActivity again = openForm(null);
        assertEquals("未完的草稿", text(again, R.id.tv_book_name));
        assertEquals("女生 - 现代言情 - 职场情缘", text(again, R.id.tv_genre));
        again.findViewById(R.id.rl_tag).performClick();
        // The restored genre is enough for the tag click to open the tag page, unlike in
        // tagsNeedAGenreFirst.
        assertEquals(TagActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private NewWorksActivity openForm(String bid) {
        logIn();
        Intent intent = new Intent();
        // A null bid means a new work. Otherwise the form gets a BookEntity holding only the bid
        // and loads the other details itself.
        if (bid != null) {
            intent.putExtra("BookEntity", new BookEntity(bid));
        }
        NewWorksActivity form = Robolectric.buildActivity(NewWorksActivity.class, intent).setup().get();
        // Returns only once the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /** 打开 form 刚启动的编辑页，输入 text，点保存，把结果交回 form */
    private static void edit(Activity form, Class<? extends Activity> editor, String text) {
        // Takes and removes the form's recorded start, so each call must follow a click that
        // started an editor.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(editor, started.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText(text);
        page.findViewById(R.id.rl_right_op).performClick();
        waitFor(page::isFinishing);
        // Hands the editor's result code and intent back to the form, as the system would after
        // the editor finishes.
        shadowOf(form).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** 类型弹窗里依次点 女频 / 现代言情 / 职场情缘，确定 */
    private static void pickGenre(Activity form) {
        form.findViewById(R.id.rl_genre).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks position 1 in each list, in the order gender, class, subclass.
        for (int wheel : new int[]{R.id.genderView, R.id.classView, R.id.subClassView}) {
            ((ListView) dialog.findViewById(wheel)).performItemClick(null, 1, 1);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static TagActivity openTags(Activity form) {
        // peek keeps the start recorded, so pickTags can later take it with
        // getNextStartedActivityForResult.
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, shadowOf(form).peekNextStartedActivityForResult().intent)
                .setup().get();
        RecyclerView list = tags.findViewById(R.id.nestRecyclerView);
        // Waits until every tag has a laid-out row view, because tag() searches only child views.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        return tags;
    }

    private static void pickTags(Activity form, String name) {
        TagActivity tags = openTags(form);
        tag(tags, name).performClick();
        tags.findViewById(R.id.tv_right_op).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // Delivers the tag page's result to the form after the tag page's save button has been
        // pressed.
        shadowOf(form).receiveResult(started.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    private static View tag(TagActivity tags, String name) {
        RecyclerView list = tags.findViewById(R.id.nestRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches against the tv_tag text of each row that currently has a view.
            if (name.equals(text(list.getChildAt(i).findViewById(R.id.tv_tag)))) {
                return list.getChildAt(i);
            }
        }
        // An unknown tag name fails the test with this message, rather than with a null pointer
        // later.
        throw new AssertionError("no tag " + name);
    }
}

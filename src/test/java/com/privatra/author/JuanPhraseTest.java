/*
 * Robolectric tests for volume and phrase handling around the chapter editor. Each test creates a
 * book on the fake server and opens a new chapter in EditChapterContentActivity. It then launches
 * the volume or phrase screen from the intent the editor recorded, and feeds any result back by
 * hand with receiveResult, because Robolectric starts no activity on its own. Outcomes are checked
 * both in the views and in the book the server stores. The helpers for new chapters, writing text
 * and toasts come from ChapterEditorTest.
 */
package com.privatra.author;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.JuanEntity;
import com.privatra.author.ui.activity.EditChapterContentActivity;
import com.privatra.author.ui.activity.JuanActivity;
import com.privatra.author.ui.activity.PhraseActivity;
import com.privatra.author.utils.EpubEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.privatra.author.ChapterEditorTest.newChapter;
import static com.privatra.author.ChapterEditorTest.toast;
import static com.privatra.author.ChapterEditorTest.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JuanPhraseTest extends AppTestCase {

    private static int rows(RecyclerView list) {
        // Reads the adapter count, which does not depend on layout, so waiting on it works before
        // any row view exists.
        return list.getAdapter().getItemCount();
    }

    /** 把列表排版出来，取第 i 行 */
    private static View row(RecyclerView list, int i) {
        // Laying the list out at a fixed 1080x1920 size turns the first rows into views;
        // findViewByPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static void fillDialog(int field, String value) {
        // Acts on whichever dialog opened last, so it must be called right after the click that
        // shows the input dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void volumes() {
        String bid = newBook();
        EditChapterContentActivity editor = newChapter(bid, 1);
        editor.findViewById(R.id.ll_choose_juan).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        JuanActivity juans = Robolectric.buildActivity(JuanActivity.class, pick).setup().get();
        RecyclerView list = juans.findViewById(R.id.recycler);
        // A new book starts with exactly one volume.
        waitFor(() -> rows(list) == 1);

        juans.findViewById(R.id.rl_right_op).performClick();
        fillDialog(R.id.et_title, "第二卷 远行");
        waitFor(() -> rows(list) == 2);
        assertEquals("第二卷 远行", server.book(bid).juans.get(1).title);

        row(list, 1).performClick();
        // Picking a volume ends the picker with result code 1 and the chosen volume in the result
        // intent, which the next line hands back to the editor.
        assertEquals(1, shadowOf(juans).getResultCode());
        shadowOf(editor).receiveResult(pick, 1, shadowOf(juans).getResultIntent());
        assertEquals("第二卷 远行", text(editor, R.id.tv_juan));
        write(editor, "第一章 远行", "上路。");
        clickAfterGuard(editor.findViewById(R.id.iv_save_op));
        toast("保存成功");
        // The saved draft belongs to the second volume, which shows the pick reached the save
        // request.
        assertEquals(server.book(bid).juans.get(1).juanid, server.book(bid).drafts.get(0).juanid);
    }

    @Test
    public void newChaptersStartInZhengwenUntilAVolumeIsPickedForThatBook() {
        String bid = newBook();
        String other = newBook();
        // The volume is added straight through the API, so the book now has two volumes, and
        // get(1) below is this one.
        RetrofitWithGsonHelper.getService().addJuan(bid, "楔子", "").blockingGet();
        EditChapterContentActivity editor = newChapter(bid, 1);
        assertEquals("正文", text(editor, R.id.tv_juan));

        editor.findViewById(R.id.ll_choose_juan).performClick();
        JuanEntity xiezi = RetrofitWithGsonHelper.getService().getJuanList(bid).blockingGet().getResult().getJuanlists().get(1);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1, new Intent().putExtra("JuanEntity", xiezi));
        // Each newChapter call opens a new editor. The second editor for bid shows the picked
        // volume while the other book still shows the default, so the choice is kept per book.
        assertEquals("楔子", text(newChapter(bid, 1), R.id.tv_juan));
        assertEquals("正文", text(newChapter(other, 1), R.id.tv_juan));
    }

    @Test
    public void phrases() {
        String bid = newBook();
        RetrofitWithGsonHelper.getService().addPhrase(bid, "他笑了。").blockingGet();
        EditChapterContentActivity editor = newChapter(bid, 1);
        RecyclerView strip = editor.findViewById(R.id.phrase_recyclerview);
        waitFor(() -> rows(strip) == 1);
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("开头结尾");
        content.requestFocus();
        // Focus plus a caret after the second character make the phrase go in there, between the
        // two halves of the text.
        content.setSelection(2);
        row(strip, 0).performClick();
        assertEquals("开头他笑了。结尾", content.getText().toString());

        editor.findViewById(R.id.tv_words).performClick();
        PhraseActivity phrases = Robolectric.buildActivity(PhraseActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView list = phrases.findViewById(R.id.nestRecyclerView);
        phrases.findViewById(R.id.rl_right_op).performClick();
        fillDialog(R.id.et_context, "夜深了。");
        waitFor(() -> rows(list) == 2);
        // The server keeps each phrase as an array whose element 1 is the text, in the order the
        // phrases were added.
        assertEquals("夜深了。", server.book(bid).phrases.get(1)[1]);

        // Row 0 holds the phrase added just now: after it is deleted and confirmed, only the first
        // phrase is left on the server.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("他笑了。", server.book(bid).phrases.get(0)[1]);
    }

    @Test
    public void closedPhraseScreensAskForNoList() {
        Intent intent = new Intent().putExtra("bid", newBook());
        // The same intent, carrying only the bid, opens both screens. Each check passes a
        // refreshPhraseList event and expects the helper to count zero requests after destroy.
        assertEquals(0, requestsAfterDestroy(() -> Robolectric.buildActivity(PhraseActivity.class, intent).setup(),
                new EpubEvent.refreshPhraseList()));
        assertEquals(0, requestsAfterDestroy(() -> Robolectric.buildActivity(EditChapterContentActivity.class, intent).setup(),
                new EpubEvent.refreshPhraseList()));
    }
}

/*
 * Keeps undo and redo history for one EditText by recording each text change as a start position
 * with the replaced and inserted text. A TextWatcher fills the undo stack, and undo and redo move
 * an Action between the two stacks and apply the reverse or forward replacement. flag is set
 * during those replacements so they are not recorded again, and any new typed change clears the
 * redo stack.
 */
package com.privatra.author.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;

/**
 * EditText 的撤回和恢复
 */
public class PerformEdit {

    // 撤回栈
    private final LinkedList<Action> history = new LinkedList<>();
    // 恢复栈
    private final LinkedList<Action> historyBack = new LinkedList<>();
    private final EditText editText;
    // 撤回/恢复时修改文字，不记录
    private boolean flag = false;

    public PerformEdit(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new Watcher());
    }

    public boolean canUndo() {
        return !history.isEmpty();
    }

    public boolean canRedo() {
        return !historyBack.isEmpty();
    }

    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        // Undo moves the Action to the redo stack first, then writes its old text back over the
        // span of its new text.
        Action action = history.pop();
        historyBack.push(action);
        // Example: typing "cat" over "dog" at 4 records (4, "dog", "cat"); undo replaces 4..7 with
        // "dog", and redo then replaces 4..7 with "cat" again.
        replace(action.start, action.after, action.before);
    }

    public void redo() {
        if (historyBack.isEmpty()) {
            return;
        }
        Action action = historyBack.pop();
        history.push(action);
        replace(action.start, action.before, action.after);
    }

    private void replace(int start, CharSequence oldText, CharSequence newText) {
        Editable editable = editText.getText();
        flag = true;
        // The range length comes from oldText, so the text at start must still hold what the
        // Action expects; flag is cleared right after so later user edits are recorded again.
        editable.replace(start, start + oldText.length(), newText);
        flag = false;
        // The cursor goes after the inserted text, clamped to the text length.
        editText.setSelection(Math.min(start + newText.length(), editable.length()));
    }

    private class Watcher implements TextWatcher {

        /**
         * Text about to be replaced, captured in beforeTextChanged and read in onTextChanged of
         * the same change.
         */
        private CharSequence before;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (flag) {
                return;
            }
            // toString copies the span, because s keeps changing after this call.
            before = s.subSequence(start, start + count).toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (flag) {
                return;
            }
            // The parameter named before is a count here, so the captured text is reached through
            // this.before.
            history.push(new Action(start, this.before, s.subSequence(start, start + count).toString()));
            // A new edit makes the redo history invalid, so it is dropped.
            historyBack.clear();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private static class Action {
        // 修改位置
        final int start;
        // 被替换的文字
        final CharSequence before;
        // 新输入的文字
        final CharSequence after;

        Action(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }
}

/*
 * Text watcher for WantFeedbackFragment's feedback input that caps the measured length at 140.
 * Past the limit it deletes text ending at the cursor and resets the field; otherwise it updates
 * the counter to "length/140".
 */
package app.diagnose.ui2;

import android.text.Editable;

import app.widget.SimpleTextWatcher;

public final class LengthLimitWatcher extends SimpleTextWatcher {
    public final WantFeedbackFragment owner;
    public int selectionStart = 0;


    public LengthLimitWatcher(WantFeedbackFragment wantFeedbackFragment) {
        owner = wantFeedbackFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = (int) WantFeedbackFragment.textLength(editable.toString());
        this.selectionStart = owner.feedbackInput.getSelectionStart();
        int selectionEnd = owner.feedbackInput.getSelectionEnd();
        if (length > 140) {
            // Removes from one character before the selection start to the selection end, so with
            // a collapsed cursor only the character before it is dropped.
            editable.delete(selectionStart - 1, selectionEnd);
            owner.feedbackInput.setText(editable);
            // Puts the cursor at the end after setText.
            owner.feedbackInput.setSelection(editable.length());
        } else {
            // A length of 25 shows "25/140"; the counter is not updated on the over-limit branch.
            owner.input_num.setText(length + "/" + 140);
        }
    }
}

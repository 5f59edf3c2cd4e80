/*
 * Groups an EditText's content into runs of groupSize characters separated by single spaces as the
 * user types. The callbacks share the formatter's flag and state fields. When backspace removes a
 * separator space, the character before it is deleted too. Otherwise the text is stripped of
 * spaces, regrouped and written back with the cursor adjusted.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Objects;

public final class PageGroupingWatcher implements TextWatcher {
    public final InputWindowFragment formatter;
    public final int groupSize;
    public final EditText editText;

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Keeps the flag only for a one-character deletion; state becomes the index just before
        // the removed space.
        if (count == 0 && before == 1 && this.formatter.flag) {
            this.formatter.state = start - 1;
        } else {
            this.formatter.flag = false;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Remember whether a single space is being deleted
        this.formatter.flag = (after == 0 && count == 1 && ' ' == s.charAt(start));
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (formatter.flag && formatter.state >= 0 && formatter.state < s.length()) {
            // This deletion re-enters the watcher, whose next pass regroups the shortened text.
            s.delete(formatter.state, formatter.state + 1);
            return;
        }
        final String s2 = s.toString();
        final InputWindowFragment this0 = this.formatter;
        final int groupSize = this.groupSize;
        Objects.requireNonNull(this0);
        String text = "";
        if (!TextUtils.isEmpty(s2)) {
            final String replaceAll = s2.replaceAll(" ", "");
            if (!TextUtils.isEmpty(replaceAll)) {
                // Insert a space after every groupSize characters
                final StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= replaceAll.length(); ++i) {
                    // No space follows the last character: with groupSize 4, '123456789' becomes
                    // '1234 5678 9'.
                    if (i % groupSize != 0 || i == replaceAll.length()) {
                        sb.append(replaceAll.charAt(i - 1));
                    } else {
                        sb.append(replaceAll.charAt(i - 1) + " ");
                    }
                }
                text = sb.toString();
            }
        }
        // setText re-enters the watcher; that pass finds the text already grouped and stops here.
        if (!s2.equals(text)) {
            int selectionStart = this.editText.getSelectionStart();
            final int n = text.length() - s2.length();
            // Growth of two or more, as from a paste, moves the cursor to the end; one added space
            // moves it past that space.
            if (n >= 2) {
                selectionStart = text.length();
            } else if (n == 1) {
                ++selectionStart;
            }
            this.editText.setText(text);
            final int length2 = this.editText.getText().length();
            if (selectionStart > length2) {
                selectionStart = length2;
            }
            this.editText.setSelection(selectionStart);
        }
    }

    public PageGroupingWatcher(final InputWindowFragment formatter, final int groupSize, final EditText editText) {
        this.formatter = formatter;
        this.groupSize = groupSize;
        this.editText = editText;
    }
}

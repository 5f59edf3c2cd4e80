/*
 * Android InputFilter that first rejects input containing blocked characters, with a toast, and
 * then trims input to fit maxLength. Returning "" drops the change, null keeps it as typed, and a
 * subsequence keeps only its start.
 */
package app.util5;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvenix.x431.R;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import app.common.toast.ToastUtils;

public final class InputLengthFilter implements InputFilter {

    public int maxLength;
    public final Context context;
    public final String blockedChars;

    public InputLengthFilter(Context context, int maxLength, String blockedChars) {
        this.maxLength = maxLength;
        this.context = context;
        this.blockedChars = blockedChars;
    }

    /**
     * Returns true at the first character of input found in blockedChars; empty input gives false.
     */
    private boolean containsBlocked(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (blockedChars.indexOf(input.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        if (blockedChars != null && blockedChars.length() > 0) {
            String input = source.toString();
            // Text typed or pasted into the field is rejected when any of its characters occurs in
            // blockedChars. Text the field is set to (setText passes no Editable, as the grouping
            // watcher's "1234 5678") is rejected only when it occurs inside blockedChars.
            if (!TextUtils.isEmpty(input) && (destination instanceof Editable ? containsBlocked(input) : blockedChars.indexOf(input) >= 0)) {
                String tip = context.getString(R.string.input_limit_char);
                String toast = input.equalsIgnoreCase(" ") ? d0_2.concat(tip, " null") : q0_2.concat(tip, " ", input);
                ToastUtils.showToast(context, toast);
                return "";
            }
        }
        // A maxLength of zero or less turns the length limit off.
        if (maxLength > 0) {
            // rest is the room left once the replaced range dend−dstart is taken out. Example:
            // maxLength 10 with 8 characters and nothing selected, pasting 5, gives rest 2, so a
            // toast is shown and only the first 2 are kept. A full field gives rest 0 and drops
            // the input.
            final int rest = maxLength - (destination.length() - (dend - dstart));
            int inputLength = end - start;
            if (rest < inputLength) {
                if (context != null) {
                    ToastUtils.showToast(context, context.getString(R.string.input_limit_sum));
                }
            }
            if (rest <= 0) {
                return "";
            } else if (rest >= inputLength) {
                return null;
            } else {
                return source.subSequence(start, start + rest);
            }
        } else {
            return null;
        }
    }
}

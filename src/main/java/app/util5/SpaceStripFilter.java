/*
 * Strips every space from text typed or pasted into a field.
 */
package app.util5;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceStripFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.length() < 1) {
            // Returning null tells the framework to keep the inserted text unchanged.
            return null;
        }
        char[] chars = source.subSequence(start, end).toString().toCharArray();
        char[] cArr = new char[chars.length];
        int count = 0;
        for (int i6 = 0; i6 < chars.length; i6++) {
            if (chars[i6] != ' ') {
                cArr[count] = chars[i6];
                count++;
            }
        }
        // Unused tail slots hold char 0, which trim removes; e.g. "a b " gives {a,b,0,0}, then
        // "ab".
        return String.valueOf(cArr).trim();
    }
}

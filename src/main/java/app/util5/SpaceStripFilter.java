package app.util5;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceStripFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        if (charSequence.length() < 1) {
            return null;
        }
        char[] charArray = charSequence.subSequence(i, i2).toString().toCharArray();
        char[] cArr = new char[charArray.length];
        int i5 = 0;
        for (int i6 = 0; i6 < charArray.length; i6++) {
            if (charArray[i6] != ' ') {
                cArr[i5] = charArray[i6];
                i5++;
            }
        }
        // The unused tail of cArr is '\0', which trim removes: "a b" gives ['a','b','\0'] and then
        // "ab".
        return String.valueOf(cArr).trim();
    }
}

package app.util5;

import android.text.TextUtils;

import java.util.Locale;

import pinyin.PinyinHelper;

/** The initials of a Chinese name in pinyin, for short searches: "大众汽车" gives "dzqc". */
public final class PinyinAbbrHelper {
    private PinyinAbbrHelper() {
    }

    public static String getInitials(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp)) {
                continue;
            }
            String spelled = PinyinHelper.instance.toPinyin(ch);
            if (!spelled.isEmpty()) {
                sb.append(spelled.charAt(0));
            }
        }
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }
}

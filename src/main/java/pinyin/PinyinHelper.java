package pinyin;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Chinese characters to pinyin, for searching names by their spelling: "大众" gives "dazhong".
 * Letters and digits pass through; the result is lower case without tone marks or spaces.
 */
public final class PinyinHelper {
    public static final PinyinHelper instance = new PinyinHelper();

    private Transliterator transliterator;

    private PinyinHelper() {
    }

    public String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return transliterate(text).replace(" ", "").toLowerCase(Locale.ENGLISH);
    }

    /** Pinyin of each character, separated by spaces ("da zhong"). */
    synchronized String transliterate(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}

package app.common;

import app.util2.LocaleUtils;

import com.renvenix.diagnosemodule.utils.AndroidToLan;

/** The language as the software services number it (lanId). */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The services' id of the app's language, as text. */
    public static String getLanId() {
        return String.valueOf(AndroidToLan.getLanId(LocaleUtils.getLanguage()));
    }
}

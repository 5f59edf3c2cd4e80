package locale;

import java.util.Locale;

/** The platform locale of a LocaleHolder on Android: a java.util.Locale. */
public final class AndroidLocaleWrapper {
    public final Locale locale;

    public AndroidLocaleWrapper(Locale locale) {
        this.locale = locale;
    }
}

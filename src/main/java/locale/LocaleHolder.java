package locale;

/** A locale as the text layer holds it: the platform's own locale object inside. */
public final class LocaleHolder {
    public final Object platformLocale;

    public LocaleHolder(Object platformLocale) {
        this.platformLocale = platformLocale;
    }
}

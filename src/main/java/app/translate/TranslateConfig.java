package app.translate;

/**
 * Which translation service answers: 0 the default one, 1 the plain-text one.
 */
public final class TranslateConfig {
    public static int mode = 0;

    private TranslateConfig() {
    }
}

package app.common;

/**
 * The prefix of the app's cache and preference keys (AppConfig builds tsCacheKey, adCacheKey...
 * from it), so that the keys of this app never clash with a stored key of another module.
 */
public final class PreferenceStore {
    private static final String PREFIX = "x431_";

    private PreferenceStore() {
    }

    public static String getPrefix() {
        return PREFIX;
    }
}

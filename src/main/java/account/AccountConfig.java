package account;

/**
 * Account settings of the build.
 */
public final class AccountConfig {

    private AccountConfig() {
    }

    /** Builds for English-only markets show car names in English; the default build does not. */
    public static boolean isEnglishOnly() {
        return false;
    }
}

package decode;

/** Shared empty string table that the protocol message readers refer to. */
public final class ResourceStrings {
    public static String[] strings = new String[0];

    private ResourceStrings() {
    }
}

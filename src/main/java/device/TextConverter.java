package device;

/** Text that the device layer hands to the app's screens; it is kept as it came. */
public final class TextConverter {
    private TextConverter() {
    }

    public static String convert(String text) {
        return text;
    }
}

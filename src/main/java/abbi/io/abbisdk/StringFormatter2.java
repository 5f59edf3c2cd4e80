package abbi.io.abbisdk;

/** Outlined string building: a text followed by a value. */
public final class StringFormatter2 {
    private StringFormatter2() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}

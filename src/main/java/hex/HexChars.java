package hex;

/** The digits of lower-case hexadecimal. */
public final class HexChars {
    public static final char[] digits = "0123456789abcdef".toCharArray();

    private HexChars() {
    }
}

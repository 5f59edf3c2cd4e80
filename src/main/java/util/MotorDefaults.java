package util;

/** Hex helpers of the device ids: the value of a hex digit and bytes as hex text. */
public final class MotorDefaults {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private MotorDefaults() {
    }

    /** The value of a hex digit (0 for any other character). */
    public static int hexValue(char c) {
        int value = Character.digit(c, 16);
        return value < 0 ? 0 : value;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }
}

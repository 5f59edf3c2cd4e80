/*
 * Precomputed tables for hex text, plus little-endian unsigned integer reads from byte arrays. The
 * static block fills both tables once, and the methods index into them or combine bytes with masks
 * and shifts.
 */
package util.runtime;

public final class HexUtils {
    /**
     * Two-digit lowercase strings for 0 to 255, so 10 maps to "0a".
     */
    public static final String[] HEX_STRINGS = new String[256];
    public static final byte[] HEX_VALUES = new byte[127];

    static {
        for (int i = 0; i < 256; i++) {
            String hexString = Integer.toHexString(i);
            if (hexString.length() < 2) {
                HEX_STRINGS[i] = "0" + hexString;
            } else {
                HEX_STRINGS[i] = hexString;
            }
            if (i < 127) {
                // Maps a character code to its hex digit value, so 'B' (66) gives 11; lowercase
                // letters and non-hex characters get -1.
                HEX_VALUES[i] = (byte) "0123456789ABCDEF".indexOf(i);
            }
        }
    }

    public static String toHexString(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder();
        if (bytes.length > 0 && 0 + length <= bytes.length) {
            for (int i = 0; i < length; i++) {
                // Masking with 255 turns a signed byte such as -1 into index 255, which appends
                // "ff".
                sb.append(HEX_STRINGS[bytes[i] & 255]);
            }
            return sb.toString();
        }
        return "";
    }

    public static int readUnsignedInt16LE(byte[] bytes, int i) {
        // Bytes {0x34, 0x12} starting at i give 0x1234; positions i and i+1 must both lie inside
        // the array.
        return ((bytes[i + 1] & 255) << 8) | (bytes[i] & 255);
    }

    public static long readUnsignedInt32LE(byte[] bytes, int i) {
        int firstByte = bytes[i] & 255;
        long highBytes = 0;
        for (int i3 = 1; i3 < 4; i3++) {
            // Bytes i+1 to i+3 are shifted by 8, 16 and 24 bits, and the long result keeps values
            // above 0x7FFFFFFF positive.
            highBytes |= ((long) (bytes[i + i3] & 255)) << (i3 * 8);
        }
        return firstByte | highBytes;
    }
}

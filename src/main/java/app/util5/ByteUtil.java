/*
 * Static helpers that turn bytes into hex text and copy bytes between caller-supplied arrays,
 * including a read of a record prefixed by a two-byte length.
 */
package app.util5;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.i0_2;

public final class ByteUtil {
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes.length <= 0) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 255;
            // Integer.toHexString gives one digit for values below 16 (10 gives "a"), hence the
            // separate branch for them.
            String hexString = value < 16 ? i0_2.appendToString(value, b0_2.builderOf("0")) : Integer.toHexString(value);
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Returns the bytes consumed, which is length plus 2, or 0 when maxLen is 0, fewer than 2
     * bytes remain, or the data is shorter than the big-endian length (0x01, 0x02 gives 258).
     */
    public static int readLengthPrefixedBytes(byte[] input, int offset, int end, byte[] output, int maxLen) {
        if (maxLen == 0) {
            return 0;
        }
        int dataLen = end - offset;
        if (dataLen < 2) {
            return 0;
        }
        int length = (input[offset] & 0xFF) << 8 | (input[offset + 1] & 0xFF) | 0x00;
        int offset2 = offset + 2;

        if ((dataLen - 2) < length) {
            return 0;
        }
        // Copies length bytes, capped at maxLen, into output from index 0.
        System.arraycopy(input, offset2, output, 0, length > maxLen ? maxLen : length);
        // Counts the full length even when maxLen cut the copy short.
        return length + 2;
    }

    /**
     * Copies min(src.length, length) bytes, then zero-fills up to length. With 3 source bytes and
     * length 5, it copies 3 bytes and writes 2 zeros.
     */
    public static void copyAndPad(byte[] dest, int destOffset, byte[] src, int length) {
        int minLen = src.length - 0;
        if (minLen > length) {
            minLen = length;
        }
        if (minLen >= 0) {
            System.arraycopy(src, 0, dest, destOffset, minLen);
        }
        while (minLen < length) {
            dest[destOffset + minLen] = 0x00;
            minLen++;
        }
    }

    public static void fillBytes(byte[] arr, byte val, int len) {
        for (int i = 0; i < len; i++) {
            arr[i] = val;
        }
    }
}

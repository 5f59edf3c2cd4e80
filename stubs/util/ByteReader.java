package util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * Big-endian reads of whole words from a stream.
 */
public final class ByteReader {
    public static int readInt(InputStream in) throws IOException {
        return (read(in) << 24) | (read(in) << 16) | (read(in) << 8) | read(in);
    }

    public static int readShort(InputStream in) throws IOException {
        return (read(in) << 8) | read(in);
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}

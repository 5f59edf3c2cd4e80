package androidx.lifecycle;

import java.io.ByteArrayOutputStream;

/**
 * Two small roles under one name: a named marker object (new w_2("NAME")), compared by identity
 * and shown as &lt;NAME&gt;, and a little-endian byte writer for message payloads (new w_2(size)).
 */
public final class w_2 {
    public final String symbol;
    private final ByteArrayOutputStream out;

    public w_2(String symbol) {
        this.symbol = symbol;
        this.out = null;
    }

    /** A writer; size is the expected payload size in bytes, the buffer grows as needed. */
    public w_2(int size) {
        this.symbol = null;
        this.out = new ByteArrayOutputStream(Math.max(size, 0));
    }

    public void writeByte(byte value) {
        out.write(value);
    }

    /** Writes the float's IEEE 754 bits, lowest byte first. */
    public void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        out.write(bits);
        out.write(bits >>> 8);
        out.write(bits >>> 16);
        out.write(bits >>> 24);
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return symbol != null ? "<" + symbol + ">" : super.toString();
    }
}

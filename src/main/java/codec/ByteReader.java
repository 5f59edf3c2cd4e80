package codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the fields of a device message body in wire order (big-endian). Reading past the end
 * throws BufferUnderflowException.
 */
public final class ByteReader {
    private final ByteBuffer buffer;

    public ByteReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.BIG_ENDIAN);
    }

    public byte readByte() {
        return buffer.get();
    }

    public byte[] readBytes(int count) {
        byte[] out = new byte[count];
        buffer.get(out);
        return out;
    }

    public int readUnsignedShort() {
        return buffer.getShort() & 0xFFFF;
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    /** A range limit (distance or angle the device can still move), sent as a float. */
    public float readRange() {
        return buffer.getFloat();
    }

    public int remaining() {
        return buffer.remaining();
    }
}

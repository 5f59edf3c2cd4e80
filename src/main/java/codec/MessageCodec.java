package codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import packet.Response;

/**
 * Puts frames on a byte stream and takes them off: 0xAA 0x55, the length of what follows (two
 * bytes), the serial (two bytes), then the frame (header and payload).
 */
public final class MessageCodec {

    public byte[] encode(Response frame) {
        byte[] bytes = frame.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(6 + bytes.length);
        buffer.put((byte) 0xAA).put((byte) 0x55);
        buffer.putShort((short) (2 + bytes.length));
        buffer.putShort((short) frame.getSerial());
        buffer.put(bytes);
        return buffer.array();
    }

    /** Reads the next frame; skips bytes until a frame start. */
    public Response decode(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        int previous = -1;
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("end of stream");
            }
            if (previous == 0xAA && b == 0x55) {
                break;
            }
            previous = b;
        }
        int length = in.readUnsignedShort();
        int serial = in.readUnsignedShort();
        byte[] bytes = new byte[length - 2];
        in.readFully(bytes);
        return new Response(bytes).withSerial(serial);
    }
}

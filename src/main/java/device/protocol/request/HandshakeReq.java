/*
 * Builds the handshake payload: the constant bytes 12 and 1, followed by the serial number as
 * exactly 12 UTF-8 bytes. Serial and header are fixed. The fields echo the constants and the input
 * for toString.
 */
package device.protocol.request;

import core.Request;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class HandshakeReq extends Request {
    public static final byte[] header = {0, 0};
    public final byte protocol;
    public final byte type;
    public final String sn;

    public HandshakeReq(String sn) {
        super(encode(sn), 0, header);
        protocol = 12;
        type = 1;
        this.sn = sn;
    }

    // Layout: protocol (12), type (1), serial number padded or cut to 12 bytes
    private static byte[] encode(String sn) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put((byte) 12);
        buffer.put((byte) 1);
        // copyOf pads with zero bytes or cuts. A 5-byte sn becomes those 5 bytes plus 7 zeros, and
        // a 15-byte sn loses its last 3, so the payload is always 14 bytes.
        byte[] snBytes = Arrays.copyOf(sn.getBytes(StandardCharsets.UTF_8), 12);
        buffer.put(snBytes, 0, snBytes.length);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public String toString() {
        return "HandshakeReq{" +
                "protocol=" + protocol +
                ", type=" + type +
                ", sn=" + sn +
                '}';
    }
}

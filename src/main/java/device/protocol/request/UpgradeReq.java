/*
 * Encodes an upgrade request: a flag, a zero operate byte, then a URL in UTF-8 after its two-byte
 * big-endian length. Serial is 0 and the header is {2, 4}. operate is fixed at 0 in both the field
 * and the payload.
 */
package device.protocol.request;

import core.Request;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class UpgradeReq extends Request {
    public static final byte[] header = {2, 4};
    public final byte flag;
    public final byte operate;
    public final String url;

    public UpgradeReq(byte flag, String url) {
        super(encode(flag, url), 0, header);
        this.flag = flag;
        this.operate = 0;
        this.url = url;
    }

    // Layout: flag, operate (always 0), url length (2 bytes), url
    private static byte[] encode(byte flag, String url) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put(flag);
        buffer.put((byte) 0);
        byte[] urlBytes = url.getBytes(StandardCharsets.UTF_8);
        buffer.putShort((short) urlBytes.length);
        // The buffer holds 2048 bytes, so a URL over 2044 UTF-8 bytes makes put throw
        // BufferOverflowException.
        buffer.put(urlBytes, 0, urlBytes.length);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public String toString() {
        return "UpgradeReq{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", url=" + url +
                '}';
    }
}

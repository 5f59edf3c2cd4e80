package packet;

import java.util.Arrays;

import protocol.Packet;

/**
 * A frame of the ADAS device protocol: a two-byte function code (the header) followed by the
 * payload. The serial pairs a reply with its request; it travels beside the frame (see
 * codec.MessageCodec). A reply's header is the request's with the top bit set.
 */
public class Response extends Packet {
    private final byte[] header;
    private final byte[] payload;
    private final int serial;

    /** Reads a frame: header then payload. */
    public Response(byte[] data) {
        this(data == null || data.length < 2 ? new byte[0] : Arrays.copyOfRange(data, 2, data.length), 0,
                data == null || data.length < 2 ? new byte[2] : Arrays.copyOfRange(data, 0, 2));
    }

    public Response(byte[] payload, int serial, byte[] header) {
        this.payload = payload == null ? new byte[0] : payload.clone();
        this.serial = serial;
        this.header = header.clone();
    }

    /** The header of the replies to requests with this header. */
    public static byte[] headerOf(byte[] requestHeader) {
        return new byte[]{(byte) (requestHeader[0] | 0x80), requestHeader[1]};
    }

    public final byte[] header() {
        return header.clone();
    }

    public final byte[] payload() {
        return payload.clone();
    }

    public final int getSerial() {
        return serial;
    }

    /** The same frame under another serial. */
    public Response withSerial(int serial) {
        return new Response(payload, serial, header);
    }

    @Override
    public byte[] getBytes() {
        byte[] bytes = new byte[header.length + payload.length];
        System.arraycopy(header, 0, bytes, 0, header.length);
        System.arraycopy(payload, 0, bytes, header.length, payload.length);
        return bytes;
    }
}

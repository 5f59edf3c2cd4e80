/*
 * Encodes a request that carries an operate byte and a URL with a two-byte length, and filters the
 * device's replies to it. filterResponse parses each reply as a FeedbackResp and passes it on only
 * when its state is 0 or 1. Any other state, or a parse failure, yields null. withSerial rebuilds
 * the same request under a new serial.
 */
package device.protocol.request;

import core.Request;
import packet.Response;
import protocol.Packet;
import protocol.ResponseFilter;
import app.protocol.resp.FeedbackResp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

public final class FeedbackReq extends Request implements ResponseFilter {
    public static final byte[] header = {3, 1};
    public final byte operate;
    public final String url;

    public FeedbackReq(int serial, byte operate, String url) {
        super(encode(operate, url), serial, header);
        this.operate = operate;
        this.url = url;
    }

    // Layout: operate, url length (2 bytes), url
    private static byte[] encode(byte operate, String url) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put(operate);
        byte[] urlBytes = url.getBytes(StandardCharsets.UTF_8);
        // ByteBuffer writes big-endian by default, so a 300-byte URL gets the length bytes 0x01,
        // 0x2C.
        buffer.putShort((short) urlBytes.length);
        buffer.put(urlBytes, 0, urlBytes.length);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public Packet filterResponse(Packet resp) {
        // The cast assumes every packet handed to this filter is a Response.
        Response response = (Response) resp;
        try {
            byte state = new FeedbackResp(response.getBytes()).state;
            if (state == 0 || state == 1) {
                return response;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response withSerial(int serial) {
        return new FeedbackReq(serial, operate, url);
    }

    @Override
    public String toString() {
        return "FeedbackReq{" +
                ", operate=" + operate +
                ", url=" + url +
                '}';
    }
}

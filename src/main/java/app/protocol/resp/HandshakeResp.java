/*
 * Parses a handshake reply whose payload has a fixed layout: state, stateCode and protocol as
 * single bytes, then a 12-byte sn field and a 16-byte cupId field, each decoded as UTF-8. header()
 * must equal HEADER, built from HandshakeReq.header, before any payload byte is read.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.HandshakeReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;

public final class HandshakeResp extends Response {
    public final static byte[] HEADER = headerOf(HandshakeReq.header);
    public final byte state, stateCode, protocol;
    public final String sn;
    public final String cupId;

    public HandshakeResp(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        stateCode = byteBuffer.get();
        x = ResourceStrings.strings;
        protocol = byteBuffer.get();

        x = ResourceStrings.strings;
        // The sn field is fixed width, so padding bytes such as trailing zeros stay in the string
        // as characters; the payload needs at least 31 bytes (3 + 12 + 16) or get throws
        // BufferUnderflowException.
        byte[] bytes = new byte[12];
        byteBuffer.get(bytes, 0, 12);
        sn = new String(bytes, StandardCharsets.UTF_8);
        x = ResourceStrings.strings;
        bytes = new byte[16];
        byteBuffer.get(bytes, 0, 16);
        cupId = new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "HandshakeResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +
                ", protocol=" + protocol +
                ", sn=" + sn +
                ", cupID=" + cupId +
                '}';
    }
}

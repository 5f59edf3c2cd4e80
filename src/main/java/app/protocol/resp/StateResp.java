/*
 * Parses a state reply whose payload is three single bytes read in order: activateState, state and
 * wifiState. header() is first matched against HEADER, built from IdleReq.header, and a mismatch
 * throws ParseException carrying both header bytes in hex.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.IdleReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class StateResp extends Response {
    public final static byte[] HEADER = headerOf(IdleReq.header);
    public final byte activateState;
    public final byte state;
    public final byte wifiState;

    public StateResp(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }

        // Only the first three payload bytes are read; extra bytes are ignored, while fewer than
        // three throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        activateState = byteBuffer.get();
        x = ResourceStrings.strings;
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        wifiState = byteBuffer.get();
    }

    @Override
    public String toString() {
        return "StateResp{" +
                "activateState=" + activateState +
                ", state=" + state +
                ", wifiState=" + wifiState +
                '}';
    }
}

/*
 * Parses a feedback reply: header() must equal HEADER, built from FeedbackReq.header, and then the
 * payload's first two bytes become state and stateCode.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.FeedbackReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class FeedbackResp extends Response {
    public final static byte[] HEADER = headerOf(FeedbackReq.header);
    public final byte state;

    public final byte stateCode;

    public FeedbackResp(byte[] data) throws ParseException {
        super(data);
        // A mismatched header throws ParseException whose message shows both header bytes in hex,
        // with error offset 3.
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        // A payload shorter than two bytes throws BufferUnderflowException here or on the next
        // read.
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        stateCode = byteBuffer.get();
    }

    @Override
    public String toString() {
        return "FeedbackResp{" +
                ", state=" + state +
                ", stateCode=" + stateCode +
                '}';
    }
}

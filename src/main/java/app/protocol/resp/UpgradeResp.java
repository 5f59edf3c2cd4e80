/*
 * Parses an upgrade reply: header() must equal HEADER, built from UpgradeReq.header, and then the
 * payload's first three bytes become flag, state and stateCode.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.UpgradeReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class UpgradeResp extends Response {
    public final static byte[] HEADER = headerOf(UpgradeReq.header);
    public final byte flag;
    public final byte state;
    public final byte stateCode;


    public UpgradeResp(byte[] data) throws ParseException {
        super(data);
        // Checked before reading the payload, so a frame for another command throws instead of
        // filling these fields; the exception carries error offset 3.
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }


        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        // Bytes stay signed, so a status of 0xFF reads as -1.
        flag = byteBuffer.get();
        x = ResourceStrings.strings;
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        stateCode = byteBuffer.get();
    }

    @Override
    public String toString() {
        return "UpgradeResp{" +
                "flag=" + flag +
                ", state=" + state +
                ", stateCode=" + stateCode +
                '}';
    }
}

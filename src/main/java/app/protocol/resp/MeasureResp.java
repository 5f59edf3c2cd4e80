/*
 * Parses a measurement reply whose payload is four single bytes: operate, code, one byte that is
 * read and discarded, and measureState. header() must equal HEADER, built from MeasureReq.header,
 * or ParseException is thrown before the payload is touched.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.MeasureReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class MeasureResp extends Response {
    public final static byte[] HEADER = headerOf(MeasureReq.header);
    public final byte operate;
    public final byte code;
    public final byte measureState;

    public MeasureResp(byte[] data) throws ParseException {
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
        operate = byteBuffer.get();
        x = ResourceStrings.strings;
        code = byteBuffer.get();
        x = ResourceStrings.strings;
        // The read still advances the position, so measureState comes from the fourth payload
        // byte; removing it would shift the later field.
        byteBuffer.get(); // skipped byte
        x = ResourceStrings.strings;
        measureState = byteBuffer.get();
    }

    @Override
    public String toString() {
        return "MeasureResp{" +
                "operate=" + operate +
                ", code=" + code +
                ", measureState=" + measureState +
                '}';
    }
}

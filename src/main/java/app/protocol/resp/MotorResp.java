/*
 * Represents a motor reply either decoded from a frame or built locally with fixed values. The
 * byte[] constructor checks the header against one built from MotorReq.header and reads flag,
 * operate, a two-byte sign-magnitude value in tenths, and code. The int constructor passes
 * encode()'s bytes, its argument and HEADER to the superclass and sets fields mirroring those
 * bytes.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.MotorReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class MotorResp extends Response {
    public final static byte[] HEADER = headerOf(MotorReq.header);
    public final byte flag;
    public final byte operate;
    public final float value;
    public final byte code;

    /**
     * These values must stay in step with encode(), which writes 0xff, 3, a zero short and 2 in
     * the same order.
     */
    public MotorResp(int unused) {
        super(encode(), unused, HEADER);
        flag = (byte) 0xff;
        operate = 3;
        value = 0f;
        code = 2;
    }

    public MotorResp(byte[] data) throws ParseException {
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
        flag = byteBuffer.get();
        x = ResourceStrings.strings;
        operate = byteBuffer.get();
        x = ResourceStrings.strings;
        short val = byteBuffer.getShort();
        // sign-magnitude: the top bit carries the sign
        val = (short) ((val & 0x7fff) * ((val & 0x8000) == 0x8000 ? -1 : 1));
        // Example: raw 0x0019 is 25, giving 2.5f; raw 0x8019 keeps magnitude 25 with the sign bit
        // set, giving -2.5f.
        value = val * 0.1f;
        x = ResourceStrings.strings;
        code = byteBuffer.get();
    }

    @Override
    public String toString() {
        return "MotorResp{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", value=" + value +
                ", code=" + code +
                '}';
    }

    private static byte[] encode() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        String[] x = ResourceStrings.strings;
        byteBuffer.put((byte) 0xff);
        byteBuffer.put((byte) 3);
        // The short packs the integer part into 15 bits with the sign in the top bit; with the
        // constant 0f it is 0x0000.
        byteBuffer.putShort((short) (((int) 0f & 0x7fff) | (0f < 0 ? 0x8000 : 0)));
        byteBuffer.put((byte) 2);
        byteBuffer.flip();
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        byteBuffer.clear();
        return bytes;
    }
}

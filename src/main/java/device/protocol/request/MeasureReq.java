/*
 * Encodes a measurement command: operate and subOperate bytes followed by a four-byte parameter,
 * six bytes in all. It is sent with serial 0 and header {2, 0}.
 */
package device.protocol.request;

import core.Request;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MeasureReq extends Request {
    public static final byte[] header = {2, 0};
    public final byte operate;
    public final byte subOperate;
    public final int param;


    public MeasureReq(byte operate, byte subOperate, int param) {
        super(encode(operate, subOperate, param), 0, header);
        this.operate = operate;
        this.subOperate = subOperate;
        this.param = param;
    }

    // Layout: operate, subOperate, param as sign-magnitude int (sign in the top bit)
    private static byte[] encode(byte operate, byte subOperate, int param) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put(operate);
        buffer.put(subOperate);
        // Negative values keep their magnitude and set the top bit: -5 becomes 0x80000005 while 5
        // stays 0x00000005. putInt writes these big-endian.
        buffer.putInt(Math.abs(param) | (param < 0 ? Integer.MIN_VALUE : 0));
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public String toString() {
        return "MeasureReq{" +
                "operate=" + operate +
                "subOperate=" + subOperate +
                ", param=" + param +
                '}';
    }
}

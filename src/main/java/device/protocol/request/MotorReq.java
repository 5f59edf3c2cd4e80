/*
 * Encodes a motor command made of a flag, an operate byte and a scaled signed value, and decides
 * which replies complete it. Unless flag is -1 and operate is 3, each reply is returned as is. In
 * that one case, filterResponse parses every reply into responses and returns null until flags 1,
 * 2 and 3 have each appeared with code 2. It then returns a new MotorResp built from this
 * request's serial. withSerial rebuilds the command with a fresh, empty list.
 */
package device.protocol.request;

import core.Request;
import packet.Response;
import protocol.Packet;
import protocol.ResponseFilter;
import app.protocol.resp.MotorResp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;

public final class MotorReq extends Request implements ResponseFilter {
    public static final byte[] header = {2, 3};
    /**
     * Filled only in the flag -1, operate 3 case and never cleared here, so a state seen in an
     * earlier reply still counts later.
     */
    public final ArrayList<MotorResp> responses = new ArrayList<>();
    public final byte flag;
    public final byte operate;
    public final float value;

    public MotorReq(int serial, byte flag, byte operate, float value) {
        super(encode(flag, operate, value), serial, header);
        this.flag = flag;
        this.operate = operate;
        this.value = value;
    }

    // Layout: flag, operate, value * 10 as a 16-bit number with the sign in the top bit
    private static byte[] encode(byte flag, byte operate, float value) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put(flag);
        buffer.put(operate);
        // The cast truncates toward zero: 12.34 gives 123 and -2.5 gives -25.
        int scaled = (int) (10.0F * value);
        // 123 is sent as 0x007B. -25 masks to 0x7FE7 and gains the top bit, giving 0xFFE7.
        int encoded = (scaled < 0 ? 32768 : 0) | scaled & 0x7fff;
        buffer.putShort((short) encoded);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public Packet filterResponse(Packet resp) {
        Response response = (Response) resp;
        if (flag != -1 || operate != 3) {
            return response;
        }
        // Collects responses until motors 1, 2 and 3 have all reported code 2
        try {
            byte[] bytes = response.getBytes();
            MotorResp motorResp = new MotorResp(bytes);
            responses.add(motorResp);
            // Fewer than three replies cannot cover three flags, so the scan waits for at least
            // three. Replies with other flags or codes stay in the list.
            if (responses.size() >= 3) {
                boolean first = false;
                boolean second = false;
                boolean third = false;
                for (MotorResp r : responses) {
                    switch (r.flag) {
                        case 1: {
                            if (r.code == 2) {
                                first = true;
                            }
                            break;
                        }
                        case 2: {
                            if (r.code == 2) {
                                second = true;
                            }
                            break;
                        }
                        case 3: {
                            if (r.code == 2) {
                                third = true;
                            }
                            break;
                        }
                    }
                }
                // The returned MotorResp is built from getSerial() alone, not from any received
                // reply.
                return first && second && third ? new MotorResp(getSerial()) : null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response withSerial(int serial) {
        return new MotorReq(serial, flag, operate, value);
    }

    @Override
    public String toString() {
        return "MotorReq{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", value=" + value +
                '}';
    }
}

/*
 * Declares the function code that every sensor message here checks against. It parses only the
 * common header of a measurement body: type, number and the length-prefixed state block, which it
 * reads and drops. It uses a plain ByteBuffer, as CalibMsg does.
 */
package app.sensor.message;

import protocol.FrameMessage;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class MeasureDataMsg extends FrameMessage {
    /**
     * Each constructor in these message classes compares the frame's code to this two-byte array
     * with Arrays.equals, so changing it changes what all of them accept.
     */
    public static final byte[] functionCode = {-125, 0};
    public final byte type;
    public final int number;

    public MeasureDataMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        byte[] msg = getBody();

        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(msg);
        buffer.flip();
        type      = buffer.get();
        // The number is read big-endian and masked to 0 to 65535.
        number    = buffer.getShort() & 0xFFFF;
        // the state bytes are read and discarded
        int stateLength = buffer.get() & 0xFF;
        byte[] states = new byte[stateLength];
        buffer.get(states, 0, stateLength);
    }


    @Override
    public final String toString() {
        return "MeasureDataMsg{" +
                "type=" + type +
                ", number=" + number + '}';
    }
}

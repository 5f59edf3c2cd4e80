/*
 * Parses a calibration status frame. After the function-code check, the body is copied into a
 * ByteBuffer and only the common header is read, with the state block kept as states. toString
 * lists up to five of those bytes under position labels through stateAt, which tolerates a short
 * state block.
 */
package app.sensor.message;

import protocol.FrameMessage;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class CalibMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte[] states;
    public final byte state;
    public final byte stateCode;

    public CalibMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        byte[] msg = getBody();

        // The body goes into a 2048-byte buffer and is flipped so reads stop at the body's end. A
        // body longer than 2048 bytes makes put throw BufferOverflowException, and a short body
        // makes a later get throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(msg);
        buffer.flip();
        type      = buffer.get();
        // ByteBuffer reads big-endian by default, and the mask turns the signed short into 0 to
        // 65535: bytes FF FE read as -2, then become 65534.
        number    = buffer.getShort() & 0xFFFF;
        int stateLength = buffer.get() & 0xFF;
        states = new byte[stateLength];
        buffer.get(states, 0, stateLength);
        state     = buffer.get();
        stateCode = buffer.get();
    }


    /**
     * toString reads states[0] through states[4]. A missing state byte is shown as "-".
     */
    @Override
    public final String toString() {
        return "CalibMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", lfState=" + stateAt(0) +
               ", rfState=" + stateAt(1) +
               ", lrState=" + stateAt(2) +
               ", rrState=" + stateAt(3) +
               ", lmState=" + stateAt(4) +
               '}';
    }

    /**
     * If the block has three bytes, indices 3 and 4 print "-" instead of throwing
     * ArrayIndexOutOfBoundsException.
     */
    private String stateAt(int i) {
        return i < states.length ? String.valueOf(states[i]) : "-";
    }
}

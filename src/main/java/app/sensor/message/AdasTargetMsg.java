/*
 * Decodes the shortest ADAS measurement body. After the function-code check, the common header is
 * read through a ByteReader, the state block is kept as payload, and a single distance float
 * follows stateCode.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class AdasTargetMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte[] payload;
    public final byte state;
    public final byte stateCode;
    public final float distance;        //距离

    public AdasTargetMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // The length byte is masked to 0 to 255; the bytes are stored in payload, which toString
        // does not print.
        payload         = buffer.readBytes(buffer.readByte() & 0xFF);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        // This is the only measurement in this body; any bytes after it are left unread.
        distance     = buffer.readFloat();
    }

    @Override
    public final String toString() {
        return "ADASTargetMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", distance=" + distance + "//距离\n" +
               '}';
    }
}

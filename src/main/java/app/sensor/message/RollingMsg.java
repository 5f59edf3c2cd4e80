/*
 * Decodes a rolling-compensation body. After the function-code check, the common header is read
 * through a ByteReader with the state block skipped. Then come four distance floats and four angle
 * floats, each group in LF, RF, LR, RR order. toString labels the distances in Chinese but prints
 * the angles bare.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class RollingMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte state;
    public final byte stateCode;
    public final float distanceLF        ; //滚动补偿左前滚动距离
    public final float distanceRF        ; //滚动补偿右前滚动距离
    public final float distanceLR        ; //滚动补偿左后滚动距离
    public final float distanceRR        ; //滚动补偿右后滚动距离
    public final float angleLF;
    public final float angleRF;
    public final float angleLR;
    public final float angleRR;

    public RollingMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // Skips the state block; its masked length byte, 0 to 255, says how many bytes to pass
        // over.
        buffer.readBytes(buffer.readByte() & 0xff);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        // All four distances come before any angle, and values are taken purely by position, so
        // these eight reads must keep this order.
        distanceLF      = buffer.readFloat();
        distanceRF      = buffer.readFloat();
        distanceLR      = buffer.readFloat();
        distanceRR      = buffer.readFloat();

        angleLF         = buffer.readFloat();
        angleRF         = buffer.readFloat();
        angleLR         = buffer.readFloat();
        angleRR         = buffer.readFloat();
    }


    @Override
    public final String toString() {
        // Each distance is followed by its Chinese label and a line break after every second one;
        // the angles share the last line.
        return "RollingMsg{"+
               "type="+type+
               ", number="+number+
               ", state="+state+
               ", stateCode="+stateCode+"\n"+
               ", DISTANCE_LF="+distanceLF+"//滚动补偿左前滚动距离"+
               ", DISTANCE_RF="+distanceRF+"//滚动补偿右前滚动距离\n"+
               ", DISTANCE_LR="+distanceLR+"//滚动补偿左后滚动距离"+
               ", DISTANCE_RR="+distanceRR+"//滚动补偿右后滚动距离\n"+
               ", ANGLE_LF="+angleLF+
               ", ANGLE_RF="+angleRF+
               ", ANGLE_LR="+angleLR+
               ", ANGLE_RR="+angleRR+
               '}';
    }
}

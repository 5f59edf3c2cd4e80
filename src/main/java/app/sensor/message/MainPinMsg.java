/*
 * Decodes a kingpin measurement body. After the function-code check, the common header is read
 * through a ByteReader with the state block skipped. Five floats follow: a steering wheel angle,
 * then inclination and caster for the two front wheels.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class MainPinMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte state;
    public final byte stateCode;
    public final float angle;           //方向盘角度
    public final float saiLF;//主销左前内倾角
    public final float saiRF;//主销右前内倾角
    public final float casterLF;    //主销左前后倾角
    public final float casterRF; //主销右前后倾角
    public MainPinMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // The state block is skipped; its masked length (0 to 255) only moves the reader forward.
        buffer.readBytes(buffer.readByte() & 0xff);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        // The body order is angle, saiLF, saiRF, casterLF, casterRF.
        angle           = buffer.readFloat();
        saiLF           = buffer.readFloat();
        saiRF           = buffer.readFloat();
        casterLF       = buffer.readFloat();
        casterRF       = buffer.readFloat();
    }

    @Override
    public final String toString() {
        // angle is printed last even though it is read first, so this text is no guide to the byte
        // layout.
        return "MainPinMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", Value_SAI_LF="+saiLF+"//主销左前内倾角"+
               ", Value_SAI_RF="+saiRF+"//主销右前内倾角\n"+
               ", Value_CASTER_LF="+casterLF+"//主销左前后倾角"+
               ", Value_CASTER_RF="+casterRF+"//主销右前后倾角\n"+
               ", angle=" + angle + "//方向盘角度\n" +
               '}';
    }
}

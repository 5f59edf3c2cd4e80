/*
 * Decodes a target-mounting measurement body whose layout matches AdasBeamMsg byte for byte. It
 * holds the common header (type, number, length-prefixed state block, state, stateCode), then one
 * height float and eight range values. After the function-code check the body is read once through
 * a ByteReader. All fields are final, so each object holds one parsed reading that toString
 * formats.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class AdasTargetMountingMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte state;
    public final byte stateCode;
    public final float height   ; //横梁高度
    public final float heightUpRange;//可上升的高度
    public final float heightDownRange;//可下降的高度
    public final float moveRangeL;   //可左移的距离
    public final float moveRangeR;   //可右移的距离
    public final float moveRangeF;   //可前移的距离
    public final float moveRangeB;   //可后移的距离
    public final float angleAddRange;//可增加的角度
    public final float angleDeleteRange;//可减小的角度

    public AdasTargetMountingMsg(byte[] data) throws ParseException {
        super(data);
        // This is the same function code MeasureDataMsg declares, so the check alone does not tell
        // this message apart from its siblings. A body with a different layout but the same code
        // would still be read in this field order.
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // Skips the state block: with a length byte of 3, three bytes are passed over before state
        // is read.
        buffer.readBytes(buffer.readByte() & 0xFF);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        height          = buffer.readFloat();
        heightUpRange   = buffer.readRange();
        heightDownRange = buffer.readRange();
        moveRangeL      = buffer.readRange();
        moveRangeR      = buffer.readRange();
        moveRangeF      = buffer.readRange();
        moveRangeB      = buffer.readRange();
        angleAddRange   = buffer.readRange();
        angleDeleteRange= buffer.readRange();

    }

    @Override
    public final String toString() {

        // The Chinese labels match those of the beam message; only the type name differs.
        return "ADASTargetMountingMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", height=" + height + "//横梁高度\n" +
               ", heightUpRange=" + heightUpRange + "//可上升的高度\n" +
               ", heightDownRange=" + heightDownRange + "//可下降的高度\n" +
               ", moveRangeL=" + moveRangeL + "//可左移的距离\n" +
               ", moveRangeR=" + moveRangeR + "//可右移的距离\n" +
               ", moveRangeF=" + moveRangeF + "//可前移的距离\n" +
               ", moveRangeB=" + moveRangeB + "//可后移的距离\n" +
               ", angleAddRange=" + angleAddRange + "//可增加的角度\n" +
               ", angleDeleteRange=" + angleDeleteRange + "//可减小的角度\n" +
               '}';
    }
}

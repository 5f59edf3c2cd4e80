/*
 * Decodes a measurement frame body into alignment readings. The constructor checks the function
 * code, then reads the body once, front to back, through a ByteReader. The body holds the common
 * header (type, number, a length-prefixed state block, state, stateCode), then seven angle and
 * offset floats and eight range values. Every field is final and set only in the constructor, so
 * isActive and toString just read a fixed snapshot.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class AdasAlignMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte[] payload;
    public final byte state;
    public final byte stateCode;
    public final float angle;           //主架角度
    public final float offset;          //左右偏移
    public final float distance;        //对中距离
    public final float pitchAngleL;     //俯仰角度（左）
    public final float rollAngleL;      //侧倾角度（左）
    public final float pitchAngleR;     //俯仰角度（右）
    public final float rollAngleR;      //侧倾角度（右）
    public final float heightUpRange;   //可上升的高度
    public final float heightDownRange; //可下降的高度
    public final float moveRangeL;      //可左移的距离
    public final float moveRangeR;      //可右移的距离
    public final float moveRangeF;      //可前移的距离
    public final float moveRangeB;      //可后移的距离
    public final float angleAddRange;   //可增加的角度
    public final float angleDeleteRange;//可减小的角度

    public AdasAlignMsg(byte[] data) throws ParseException {
        super(data);
        // A frame with any other function code is rejected before the body is read; the message
        // prints both code bytes as hex, with error offset 3.
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // The length byte is masked with 0xFF so it counts 0 to 255 instead of going negative: a
        // length byte of 0x90 reads 144 bytes, not -112. Unlike the beam and mounting messages,
        // these bytes are kept as payload.
        payload         = buffer.readBytes(buffer.readByte() & 0xFF);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        // Values are taken purely by position, so reordering these assignments changes which value
        // lands in which field.
        angle           = buffer.readFloat();
        offset          = buffer.readFloat();
        distance        = buffer.readFloat();
        pitchAngleL     = buffer.readFloat();
        rollAngleL      = buffer.readFloat();
        pitchAngleR     = buffer.readFloat();
        rollAngleR      = buffer.readFloat();
        // The eight movement limits use readRange, not readFloat; each field must stay on the
        // reader method that matches its place in the body.
        heightUpRange   = buffer.readRange();
        heightDownRange = buffer.readRange();
        moveRangeL      = buffer.readRange();
        moveRangeR      = buffer.readRange();
        moveRangeF      = buffer.readRange();
        moveRangeB      = buffer.readRange();
        angleAddRange   = buffer.readRange();
        angleDeleteRange= buffer.readRange();

    }
    /**
     * Only a state byte of exactly 0x01 counts as active; every other value, including 0, gives
     * false.
     */
    public final boolean isActive() {
        return state == 0x01;
    }

    @Override
    public final String toString() {

        // payload is not printed; each reading is followed by its Chinese label.
        return "ADASAlignMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", angle=" + angle + "//主架角度\n" +
               ", offset=" + offset + "//左右偏移\n" +
               ", distance=" + distance + "//对中距离\n" +
               ", pitchAngleL=" + pitchAngleL + "//俯仰角度（左）\n" +
               ", rollAngleL=" + rollAngleL + "//侧倾角度（左）\n" +
               ", pitchAngleR=" + pitchAngleR + "//俯仰角度（右）\n" +
               ", rollAngleR=" + rollAngleR + "//侧倾角度（右）\n" +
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

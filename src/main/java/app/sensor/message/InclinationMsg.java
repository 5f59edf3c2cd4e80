/*
 * Decodes the main wheel-alignment result body. After the function-code check, the body is read
 * once through a ByteReader: first the common header (type, number, skipped state block, state,
 * stateCode), then 31 floats in a fixed order. The floats cover total toe, thrust angle, setback,
 * axle and wheelbase differences, lateral offsets, per-wheel camber and toe, axle and wheelbase
 * lengths and two diagonals. toString prints them in the same order, mostly two to a line, each
 * with its Chinese label.
 */
package app.sensor.message;

import codec.ByteReader;
import protocol.FrameMessage;

import java.text.ParseException;
import java.util.Arrays;

public final class InclinationMsg extends FrameMessage {
    public final byte type;
    public final int number;
    public final byte state;
    public final byte stateCode;
    public final float toeTotalF;//前轮总前束
    public final float toeTotalR;//后轮总前束
    public final float thrustAngle;//推力角
    public final float frontSetBack;//前退缩角
    public final float rearSetBack;//后退缩角
    public final float frontSetBackD;//前退缩距离
    public final float rearSetBackD;//后退缩角距离
    public final float axleAngle;//轴距差角度
    public final float axleD;//轴距差距离
    public final float wheelbaseAngle;//轮距差角度
    public final float wheelbaseD;//轮距差距离
    public final float offsetLAngle;//左横向偏位角度
    public final float offsetLD;//左横向偏位距离
    public final float offsetRAngle;//右横向偏位角度
    public final float offsetRD;//右横向偏位距离
    public final float axleOffsetAngle;//轴偏位角度
    public final float axleOffsetD;//轴偏位距离
    public final float camberLF;//左前外倾角
    public final float camberRF;//右前外倾角
    public final float camberLR;//左后外倾角
    public final float camberRR;//右后外倾角
    public final float toeLF;//左前前束角
    public final float toeRF;//右前前束角
    public final float toeLR;//左后前束角
    public final float toeRR;//右后前束角
    public final float axleL;//左轴距
    public final float axleR;//右轴距
    public final float wheelbaseF;//前轮距
    public final float wheelbaseR;//后轮距
    public final float diagonalLFRR;//轮对角线A
    public final float diagonalRFLR;//轮对角线B

    public InclinationMsg(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(getFunctionCode(), MeasureDataMsg.functionCode)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        ByteReader buffer = new ByteReader(getBody());

        type            = buffer.readByte();
        number          = buffer.readUnsignedShort();
        // The state block is skipped; the 0xff mask keeps its length in 0 to 255, so state is read
        // right after the last skipped byte.
        buffer.readBytes(buffer.readByte() & 0xff);
        state           = buffer.readByte();
        stateCode       = buffer.readByte();

        // Every float below is read in declaration order and taken purely by position. The field
        // list and these reads must change together, or values shift into the wrong fields.
        toeTotalF       = buffer.readFloat();
        toeTotalR       = buffer.readFloat();
        thrustAngle     = buffer.readFloat();

        // Setback comes as both angles first, then both distances, not as angle-distance pairs.
        frontSetBack    = buffer.readFloat();
        rearSetBack     = buffer.readFloat();
        frontSetBackD   = buffer.readFloat();
        rearSetBackD    = buffer.readFloat();

        // From here each measure is an angle followed by its distance: axle, wheelbase, left
        // offset, right offset and axle offset, ten floats in all.
        axleAngle       = buffer.readFloat();
        axleD           = buffer.readFloat();

        wheelbaseAngle  = buffer.readFloat();
        wheelbaseD      = buffer.readFloat();

        offsetLAngle    = buffer.readFloat();
        offsetLD        = buffer.readFloat();

        offsetRAngle    = buffer.readFloat();
        offsetRD        = buffer.readFloat();

        axleOffsetAngle = buffer.readFloat();
        axleOffsetD     = buffer.readFloat();

        // Camber and toe are each read in LF, RF, LR, RR order. Swapping two lines would put
        // values on the wrong wheel without any error.
        camberLF        = buffer.readFloat();
        camberRF        = buffer.readFloat();
        camberLR        = buffer.readFloat();
        camberRR        = buffer.readFloat();

        toeLF           = buffer.readFloat();
        toeRF           = buffer.readFloat();
        toeLR           = buffer.readFloat();
        toeRR           = buffer.readFloat();

        // The closing six floats fill axleL, axleR, wheelbaseF, wheelbaseR, diagonalLFRR and
        // diagonalRFLR, in that order.
        axleL           = buffer.readFloat();
        axleR           = buffer.readFloat();
        wheelbaseF      = buffer.readFloat();
        wheelbaseR      = buffer.readFloat();
        diagonalLFRR    = buffer.readFloat();
        diagonalRFLR    = buffer.readFloat();
    }

    @Override
    public final String toString() {
        final float value_INCLUDED_ANGLE = 0;
        final float value_ANTEVERSION_ANGLE = 0;
        final float value_STEERING_ANGLE_MAX = 0;

        // Line breaks follow the field groups, so a front/rear or left/right pair shares a line.
        return "InclinationMsg{" +
               "type=" + type +
               ", number=" + number +
               ", state=" + state +
               ", stateCode=" + stateCode + "\n" +
               ", Value_TOE_TOTAL_F=" + toeTotalF + "//前轮总前束" +
               ", Value_TOE_TOTAL_R=" + toeTotalR + "//后轮总前束\n" +
               ", Value_THRUST_ANGLE=" + thrustAngle + "//推力角" +
               ", Value_FrontSetBack=" + frontSetBack + "//前退缩角" +
               ", Value_RearSetBack=" + rearSetBack + "//后退缩角\n" +
               ", Value_FrontSetBack_D=" + frontSetBackD + "//前退缩距离" +
               ", Value_RearSetBack_D=" + rearSetBackD + "//后退缩角距离\n" +
               ", Value_AXLE_ANGLE=" + axleAngle + "//轴距差角度" +
               ", Value_AXLE_D=" + axleD + "//轴距差距离\n" +
               ", Value_Wheelbase_ANGLE=" + wheelbaseAngle + "//轮距差角度" +
               ", Value_Wheelbase_D=" + wheelbaseD + "//轮距差距离\n" +
               ", Value_Offset_L_ANGLE=" + offsetLAngle + "//左横向偏位角度" +
               ", Value_Offset_L_D=" + offsetLD + "//左横向偏位距离\n" +
               ", Value_Offset_R_ANGLE=" + offsetRAngle + "//右横向偏位角度" +
               ", Value_Offset_R_D=" + offsetRD + "//右横向偏位距离\n" +
               ", Value_AXLE_Offset_ANGLE=" + axleOffsetAngle + "//轴偏位角度" +
               ", Value_AXLE_Offset_D=" + axleOffsetD + "//轴偏位距离\n" +
               ", Value_CAMBER_LF=" + camberLF + "//左前外倾角" +
               ", Value_CAMBER_RF=" + camberRF + "//右前外倾角\n" +
               ", Value_CAMBER_LR=" + camberLR + "//左后外倾角" +
               ", Value_CAMBER_RR=" + camberRR + "//右后外倾角\n" +
               ", Value_TOE_LF=" + toeLF + "//左前前束角" +
               ", Value_TOE_RF=" + toeRF + "//右前前束角\n" +
               ", Value_TOE_LR=" + toeLR + "//左后前束角" +
               ", Value_TOE_RR=" + toeRR + "//右后前束角\n" +
               ", Value_AXLE_L=" + axleL + "//左轴距" +
               ", Value_AXLE_R=" + axleR + "//右轴距\n" +
               ", Value_Wheelbase_F=" + wheelbaseF + "//前轮距" +
               ", Value_Wheelbase_R=" + wheelbaseR + "//后轮距\n" +
               ", Value_DIAGONAL_LF_RR=" + diagonalLFRR + "//轮对角线A" +
               ", Value_DIAGONAL_RF_LR=" + diagonalRFLR + "//轮对角线B\n" +
               ", Value_INCLUDED_ANGLE="+ value_INCLUDED_ANGLE + "//包容角" +
               ", Value_ANTEVERSION_ANGLE="+value_ANTEVERSION_ANGLE+"//转向20前展角" +
               ", Value_STEERING_ANGLE_MAX="+value_STEERING_ANGLE_MAX+"//最大转向角\n" +
               '}';
    }
}

/*
 * Carries a measurement result made of 34 float readings, labelled in the field comments as toe,
 * camber, setback, offset, wheelbase, track, diagonal and steering values, followed by a state
 * byte and an error byte. The parse constructor checks the command against CMD and reads the
 * payload with ByteReader. The two building constructors pass the values through encode to
 * BaseMessage and store the same values in final fields. encode, the parse constructor and both
 * parameter lists share one fixed order, and a value's place in that order is its place in the
 * payload.
 */
package alignment.message;

import androidx.lifecycle.w_2;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;

import codec.ByteReader;

import protocol.BaseMessage;

public final class InclinationMeasureStateMsg extends BaseMessage implements Serializable {
    /**
     * Compared with the received command in the parse constructor and passed to BaseMessage by
     * both building constructors.
     */
    final public static byte[] CMD = {0, 0x30};
    /**
     * State and error codes share the values 0 to 3; STATE_FEATURE_EXTRACTION and
     * ERROR_FEATURE_EXTRACTION are both 1, so a code only has meaning together with the byte it
     * came from.
     */
    public final static byte STATE_COMPLETION = 0,
            STATE_FEATURE_EXTRACTION = 0x01,
            STATE_CALIBRATION = 0x02,
            STATE_INCLINATION_MEASUREMENT = 0x03,//倾角测量 3
            ERROR_NONE = 0,
            ERROR_FEATURE_EXTRACTION = 1,
            ERROR_CALIBRATION = 2,
            ERROR_INCLINATION_MEASUREMENT = 3;

    /**
     * First of 34 float fields. The parse constructor reads them in this declaration order and
     * encode writes them in the same order, so adding or moving one means changing both methods
     * and the constructor parameter lists together.
     */
    private final float Value_TOE_TOTAL_F;//前轮总前束
    private final float Value_TOE_TOTAL_R;//后轮总前束
    private final float Value_THRUST_ANGLE;//推力角
    private final float Value_FrontSetBack;//前部退缩角
    private final float Value_RearSetBack;//后部退缩角
    private final float Value_FrontSetBack_D;//前部退缩角 距离
    private final float Value_RearSetBack_D;//后退缩角距离
    private final float Value_AXLE_ANGLE;//轴距差角度
    private final float Value_AXLE_D;//轴距差距离
    private final float Value_Wheelbase_ANGLE;//轮距差角度
    private final float Value_Wheelbase_D;//轮距差距离
    private final float Value_Offset_L_ANGLE;//左横向偏位角度
    private final float Value_Offset_L_D;//左横向偏位距离
    private final float Value_Offset_R_ANGLE;//右横向偏位角度
    private final float Value_Offset_R_D;//右横向偏位距离
    private final float Value_AXLE_Offset_ANGLE;//轴偏位角度
    private final float Value_AXLE_Offset_D;//轴偏位距离
    /**
     * The four camber values run LF, RF, LR, RR as items 18 to 21, and the four toe values below
     * keep that wheel order as items 22 to 25.
     */
    private final float Value_CAMBER_LF;//左前轮外倾角度
    private final float Value_CAMBER_RF;//右前轮外倾角度
    private final float Value_CAMBER_LR;//左后轮外倾角度
    private final float Value_CAMBER_RR;//右后轮外倾角度
    private final float Value_TOE_LF;//左前轮前束
    private final float Value_TOE_RF;//右前轮前束
    private final float Value_TOE_LR;//左后轮前束
    private final float Value_TOE_RR;//右后轮前束
    /**
     * Items 26 to 29 of the payload order run AXLE_L, AXLE_R, Wheelbase_F, Wheelbase_R.
     */
    private final float Value_AXLE_L;//左轴距
    private final float Value_AXLE_R;//右轴距
    private final float Value_Wheelbase_F;//前轮轮距
    private final float Value_Wheelbase_R;//后轮轮距
    private final float Value_DIAGONAL_LF_RR;//轮对角线A
    private final float Value_DIAGONAL_RF_LR;//轮对角线B
    private final float Value_INCLUDED_ANGLE;//包容角
    private final float Value_ANTEVERSION_ANGLE;//转向20前展角
    /**
     * Item 34, the last float; only the state and error bytes follow it in the payload.
     */
    private final float Value_STEERING_ANGLE_MAX;//最大转向角
    /**
     * 状态码
     */
    private final byte stateCode;
    /**
     * Read as the final payload byte, after stateCode; the first building constructor fixes it at
     * 0.
     */
    private final byte errorCode;

    /**
     * 左前轮前束
     */
    public float getValue_TOE_LF() {
        // Item 22 of the payload order, although its getter sits ahead of the others here.
        return Value_TOE_LF;
    }


    /**
     * 前轮总前束
     */
    public float getValue_TOE_TOTAL_F() {
        // Item 1, the first float read from the payload and the first written by encode.
        return Value_TOE_TOTAL_F;
    }


    /**
     * 后轮总前束
     */
    public float getValue_TOE_TOTAL_R() {
        // Item 2 in the payload order, right after the front total.
        return Value_TOE_TOTAL_R;
    }


    /**
     * 推力角
     */
    public float getValue_THRUST_ANGLE() {
        // Item 3 in the payload order.
        return Value_THRUST_ANGLE;
    }


    /**
     * 前部退缩角
     */
    public float getValue_FrontSetBack() {
        // Item 4; its distance counterpart is item 6.
        return Value_FrontSetBack;
    }


    /**
     * 后部退缩角
     */
    public float getValue_RearSetBack() {
        // Item 5; its distance counterpart is item 7.
        return Value_RearSetBack;
    }


    /**
     * 前部退缩角距离
     */
    public float getValue_FrontSetBack_D() {
        // Item 6 in the payload order.
        return Value_FrontSetBack_D;
    }


    /**
     * 后部退缩角距离
     */
    public float getValue_RearSetBack_D() {
        // Item 7 in the payload order.
        return Value_RearSetBack_D;
    }


    /**
     * 轴距差角度
     */
    public float getValue_AXLE_ANGLE() {
        // Item 8; the angle and distance of this pair are adjacent, items 8 and 9.
        return Value_AXLE_ANGLE;
    }


    /**
     * 轴距差距离
     */
    public float getValue_AXLE_D() {
        // Item 9 in the payload order.
        return Value_AXLE_D;
    }


    /**
     * 轮距差角度
     */
    public float getValue_Wheelbase_ANGLE() {
        // Item 10; paired with the distance at item 11.
        return Value_Wheelbase_ANGLE;
    }


    /**
     * 轮距差距离
     */
    public float getValue_Wheelbase_D() {
        // Item 11 in the payload order.
        return Value_Wheelbase_D;
    }


    /**
     * 左横向偏位角度
     */
    public float getValue_Offset_L_ANGLE() {
        // Item 12; paired with the distance at item 13.
        return Value_Offset_L_ANGLE;
    }


    /**
     * 左横向偏位距离
     */
    public float getValue_Offset_L_D() {
        // Item 13 in the payload order.
        return Value_Offset_L_D;
    }


    /**
     * 右横向偏位角度
     */
    public float getValue_Offset_R_ANGLE() {
        // Item 14; paired with the distance at item 15.
        return Value_Offset_R_ANGLE;
    }


    /**
     * 右横向偏位距离
     */
    public float getValue_Offset_R_D() {
        // Item 15 in the payload order.
        return Value_Offset_R_D;
    }


    /**
     * 轴偏位角度
     */
    public float getValue_AXLE_Offset_ANGLE() {
        // Item 16; paired with the distance at item 17.
        return Value_AXLE_Offset_ANGLE;
    }


    /**
     * 轴偏位距离
     */
    public float getValue_AXLE_Offset_D() {
        // Item 17 in the payload order.
        return Value_AXLE_Offset_D;
    }


    /**
     * 左前轮外倾角
     */
    public float getValue_CAMBER_LF() {
        // Item 18, the first of the four camber values.
        return Value_CAMBER_LF;
    }


    /**
     * 右前轮外倾角
     */
    public float getValue_CAMBER_RF() {
        // Item 19 in the payload order.
        return Value_CAMBER_RF;
    }


    /**
     * 左后轮外倾角
     */
    public float getValue_CAMBER_LR() {
        // Item 20 in the payload order.
        return Value_CAMBER_LR;
    }


    /**
     * 右后轮外倾角
     */
    public float getValue_CAMBER_RR() {
        // Item 21, the last camber value, directly before the toe values.
        return Value_CAMBER_RR;
    }


    /**
     * 右前轮前束
     */
    public float getValue_TOE_RF() {
        // Item 23 in the payload order.
        return Value_TOE_RF;
    }


    /**
     * 左后轮前束
     */
    public float getValue_TOE_LR() {
        // Item 24 in the payload order.
        return Value_TOE_LR;
    }


    /**
     * 右后轮前束
     */
    public float getValue_TOE_RR() {
        // Item 25, the last of the four per-wheel toe values.
        return Value_TOE_RR;
    }


    /**
     * 左轴距
     */
    public float getValue_AXLE_L() {
        // Item 26 in the payload order.
        return Value_AXLE_L;
    }


    /**
     * 右轴距
     */
    public float getValue_AXLE_R() {
        // Item 27 in the payload order.
        return Value_AXLE_R;
    }


    /**
     * 前轮轮距
     */
    public float getValue_Wheelbase_F() {
        // Item 28 in the payload order.
        return Value_Wheelbase_F;
    }


    /**
     * 后轮轮距
     */
    public float getValue_Wheelbase_R() {
        // Item 29 in the payload order.
        return Value_Wheelbase_R;
    }


    /**
     * 轮对角线 A
     */
    public float getValue_DIAGONAL_LF_RR() {
        // Item 30, the LF to RR diagonal.
        return Value_DIAGONAL_LF_RR;
    }


    /**
     * 轮对角线 B
     */
    public float getValue_DIAGONAL_RF_LR() {
        // Item 31, the RF to LR diagonal.
        return Value_DIAGONAL_RF_LR;
    }


    /**
     * 包容角
     */
    public float getValue_INCLUDED_ANGLE() {
        // Item 32 in the payload order.
        return Value_INCLUDED_ANGLE;
    }


    /**
     * 转向20前展角
     */
    public float getValue_ANTEVERSION_ANGLE() {
        // Item 33 in the payload order.
        return Value_ANTEVERSION_ANGLE;
    }


    /**
     * 最大转向角
     */
    public float getValue_STEERING_ANGLE_MAX() {
        // Item 34, the final float before the two status bytes.
        return Value_STEERING_ANGLE_MAX;
    }


    /**
     * 状态码
     */
    public byte getStateCode() {
        // Read as the byte right after the 34th float; a value of 0 matches STATE_COMPLETION.
        return stateCode;
    }


    /**
     * 错误码，0:无错误
     */
    public byte getErrorCode() {
        // Read last, right after stateCode; a value of 0 matches ERROR_NONE.
        return errorCode;
    }

    @Override
    public String toString() {
        // The output is for reading only. Each value is followed by a // label and lines break
        // after related groups, so the text cannot be fed back into the parse constructor.
        return "InclinationMeasureStateMsg{" +
                "Value_TOE_TOTAL_F=" + Value_TOE_TOTAL_F + "//前轮总前束" +
                ", Value_TOE_TOTAL_R=" + Value_TOE_TOTAL_R + "//后轮总前束" +
                '\n' +
                ", Value_THRUST_ANGLE=" + Value_THRUST_ANGLE + "//推力角" +
                ", Value_FrontSetBack=" + Value_FrontSetBack + "//前退缩角" +
                ", Value_RearSetBack=" + Value_RearSetBack + "//后退缩角" +
                '\n' +
                ", Value_FrontSetBack_D=" + Value_FrontSetBack_D + "//前退缩距离" +
                ", Value_RearSetBack_D=" + Value_RearSetBack_D + "//后退缩角距离" +
                '\n' +
                ", Value_AXLE_ANGLE=" + Value_AXLE_ANGLE + "//轴距差角度" +
                ", Value_AXLE_D=" + Value_AXLE_D + "//轴距差距离" +
                '\n' +
                ", Value_Wheelbase_ANGLE=" + Value_Wheelbase_ANGLE + "//轮距差角度" +
                ", Value_Wheelbase_D=" + Value_Wheelbase_D + "//轮距差距离" +
                '\n' +
                ", Value_Offset_L_ANGLE=" + Value_Offset_L_ANGLE + "//左横向偏位角度" +
                ", Value_Offset_L_D=" + Value_Offset_L_D + "//左横向偏位距离" +
                '\n' +
                ", Value_Offset_R_ANGLE=" + Value_Offset_R_ANGLE + "//右横向偏位角度" +
                ", Value_Offset_R_D=" + Value_Offset_R_D + "//右横向偏位距离" +
                '\n' +
                ", Value_AXLE_Offset_ANGLE=" + Value_AXLE_Offset_ANGLE + "//轴偏位角度" +
                ", Value_AXLE_Offset_D=" + Value_AXLE_Offset_D + "//轴偏位距离" +
                '\n' +
                ", Value_CAMBER_LF=" + Value_CAMBER_LF + "//左前外倾角" +
                ", Value_CAMBER_RF=" + Value_CAMBER_RF + "//右前外倾角" +
                '\n' +
                ", Value_CAMBER_LR=" + Value_CAMBER_LR + "//左后外倾角" +
                ", Value_CAMBER_RR=" + Value_CAMBER_RR + "//右后外倾角" +
                '\n' +
                ", Value_TOE_LF=" + Value_TOE_LF + "//左前前束角" +
                ", Value_TOE_RF=" + Value_TOE_RF + "//右前前束角" +
                '\n' +
                ", Value_TOE_LR=" + Value_TOE_LR + "//左后前束角" +
                ", Value_TOE_RR=" + Value_TOE_RR + "//右后前束角" +
                '\n' +
                ", Value_AXLE_L=" + Value_AXLE_L + "//左轴距" +
                ", Value_AXLE_R=" + Value_AXLE_R + "//右轴距" +
                '\n' +
                ", Value_Wheelbase_F=" + Value_Wheelbase_F + "//前轮距" +
                ", Value_Wheelbase_R=" + Value_Wheelbase_R + "//后轮距" +
                '\n' +
                ", Value_DIAGONAL_LF_RR=" + Value_DIAGONAL_LF_RR + "//轮对角线A" +
                ", Value_DIAGONAL_RF_LR=" + Value_DIAGONAL_RF_LR + "//轮对角线B" +
                '\n' +
                ", Value_INCLUDED_ANGLE=" + Value_INCLUDED_ANGLE + "//包容角" +
                ", Value_ANTEVERSION_ANGLE=" + Value_ANTEVERSION_ANGLE + "//转向20前展角" +
                ", Value_STEERING_ANGLE_MAX=" + Value_STEERING_ANGLE_MAX + "//最大转向角" +
                '\n' +
                ", stateCode=" + stateCode + "//状态码" +
                ", errorCode=" + errorCode + "//错误码" +
                '\n' +
                '}';
    }

    /**
     * Builds a result from the 34 values alone. stateCode and errorCode are both 0 in the payload
     * and in the fields, and flag and randomCode are the fixed single-byte arrays {1} and {2}.
     */
    public InclinationMeasureStateMsg(
            float Value_TOE_TOTAL_F,
            float Value_TOE_TOTAL_R,
            float Value_THRUST_ANGLE,
            float Value_FrontSetBack,
            float Value_RearSetBack,
            float Value_FrontSetBack_D,
            float Value_RearSetBack_D,
            float Value_AXLE_ANGLE,
            float Value_AXLE_D,
            float Value_Wheelbase_ANGLE,
            float Value_Wheelbase_D,
            float Value_Offset_L_ANGLE,
            float Value_Offset_L_D,
            float Value_Offset_R_ANGLE,
            float Value_Offset_R_D,
            float Value_AXLE_Offset_ANGLE,
            float Value_AXLE_Offset_D,
            float Value_CAMBER_LF,
            float Value_CAMBER_RF,
            float Value_CAMBER_LR,
            float Value_CAMBER_RR,
            float Value_TOE_LF,
            float Value_TOE_RF,
            float Value_TOE_LR,
            float Value_TOE_RR,
            float Value_AXLE_L,
            float Value_AXLE_R,
            float Value_Wheelbase_F,
            float Value_Wheelbase_R,
            float Value_DIAGONAL_LF_RR,
            float Value_DIAGONAL_RF_LR,
            float Value_INCLUDED_ANGLE,
            float Value_ANTEVERSION_ANGLE,
            float Value_STEERING_ANGLE_MAX
    ) {
        // The two trailing (byte) 0 arguments become the state and error bytes of the payload and
        // match the zeros assigned to the fields below.
        super(encode(Value_TOE_TOTAL_F, Value_TOE_TOTAL_R, Value_THRUST_ANGLE, Value_FrontSetBack, Value_RearSetBack, Value_FrontSetBack_D, Value_RearSetBack_D, Value_AXLE_ANGLE, Value_AXLE_D, Value_Wheelbase_ANGLE, Value_Wheelbase_D, Value_Offset_L_ANGLE, Value_Offset_L_D, Value_Offset_R_ANGLE, Value_Offset_R_D, Value_AXLE_Offset_ANGLE, Value_AXLE_Offset_D, Value_CAMBER_LF, Value_CAMBER_RF, Value_CAMBER_LR, Value_CAMBER_RR, Value_TOE_LF, Value_TOE_RF, Value_TOE_LR, Value_TOE_RR, Value_AXLE_L, Value_AXLE_R, Value_Wheelbase_F, Value_Wheelbase_R, Value_DIAGONAL_LF_RR, Value_DIAGONAL_RF_LR, Value_INCLUDED_ANGLE, Value_ANTEVERSION_ANGLE, Value_STEERING_ANGLE_MAX, (byte) 0, (byte) 0), (byte) 0, CMD, new byte[]{1}, new byte[]{2});
        this.Value_TOE_TOTAL_F = Value_TOE_TOTAL_F;
        this.Value_TOE_TOTAL_R = Value_TOE_TOTAL_R;
        this.Value_THRUST_ANGLE = Value_THRUST_ANGLE;
        this.Value_FrontSetBack = Value_FrontSetBack;
        this.Value_RearSetBack = Value_RearSetBack;
        this.Value_FrontSetBack_D = Value_FrontSetBack_D;
        this.Value_RearSetBack_D = Value_RearSetBack_D;
        this.Value_AXLE_ANGLE = Value_AXLE_ANGLE;
        this.Value_AXLE_D = Value_AXLE_D;
        this.Value_Wheelbase_ANGLE = Value_Wheelbase_ANGLE;
        this.Value_Wheelbase_D = Value_Wheelbase_D;
        this.Value_Offset_L_ANGLE = Value_Offset_L_ANGLE;
        this.Value_Offset_L_D = Value_Offset_L_D;
        this.Value_Offset_R_ANGLE = Value_Offset_R_ANGLE;
        this.Value_Offset_R_D = Value_Offset_R_D;
        this.Value_AXLE_Offset_ANGLE = Value_AXLE_Offset_ANGLE;
        this.Value_AXLE_Offset_D = Value_AXLE_Offset_D;
        this.Value_CAMBER_LF = Value_CAMBER_LF;
        this.Value_CAMBER_RF = Value_CAMBER_RF;
        this.Value_CAMBER_LR = Value_CAMBER_LR;
        this.Value_CAMBER_RR = Value_CAMBER_RR;
        this.Value_TOE_LF = Value_TOE_LF;
        this.Value_TOE_RF = Value_TOE_RF;
        this.Value_TOE_LR = Value_TOE_LR;
        this.Value_TOE_RR = Value_TOE_RR;
        this.Value_AXLE_L = Value_AXLE_L;
        this.Value_AXLE_R = Value_AXLE_R;
        this.Value_Wheelbase_F = Value_Wheelbase_F;
        this.Value_Wheelbase_R = Value_Wheelbase_R;
        this.Value_DIAGONAL_LF_RR = Value_DIAGONAL_LF_RR;
        this.Value_DIAGONAL_RF_LR = Value_DIAGONAL_RF_LR;
        this.Value_INCLUDED_ANGLE = Value_INCLUDED_ANGLE;
        this.Value_ANTEVERSION_ANGLE = Value_ANTEVERSION_ANGLE;
        this.Value_STEERING_ANGLE_MAX = Value_STEERING_ANGLE_MAX;
        // Zero here matches the payload written above, so getStateCode and getErrorCode agree with
        // the encoded bytes.
        this.stateCode = 0;
        this.errorCode = 0;
    }

    /**
     * Parses a received message. The command must equal CMD, or a ParseException with offset 7 is
     * thrown before any payload is read.
     */
    public InclinationMeasureStateMsg(byte[] msg) throws ParseException {
        super(msg);
        if (!Arrays.equals(getCmd(), CMD)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getCmd()[0], getCmd()[1]), 7);
        }
        // Reads 34 floats and then two bytes in the exact order encode writes them. Each field
        // takes the next value, so moving one read shifts every field after it.
        ByteReader reader = new ByteReader(getData());
        Value_TOE_TOTAL_F = reader.readFloat();
        Value_TOE_TOTAL_R = reader.readFloat();
        Value_THRUST_ANGLE = reader.readFloat();
        Value_FrontSetBack = reader.readFloat();
        Value_RearSetBack = reader.readFloat();
        Value_FrontSetBack_D = reader.readFloat();
        Value_RearSetBack_D = reader.readFloat();
        Value_AXLE_ANGLE = reader.readFloat();
        Value_AXLE_D = reader.readFloat();
        Value_Wheelbase_ANGLE = reader.readFloat();
        Value_Wheelbase_D = reader.readFloat();
        Value_Offset_L_ANGLE = reader.readFloat();
        Value_Offset_L_D = reader.readFloat();
        Value_Offset_R_ANGLE = reader.readFloat();
        Value_Offset_R_D = reader.readFloat();
        Value_AXLE_Offset_ANGLE = reader.readFloat();
        Value_AXLE_Offset_D = reader.readFloat();
        Value_CAMBER_LF = reader.readFloat();
        Value_CAMBER_RF = reader.readFloat();
        Value_CAMBER_LR = reader.readFloat();
        Value_CAMBER_RR = reader.readFloat();
        Value_TOE_LF = reader.readFloat();
        Value_TOE_RF = reader.readFloat();
        Value_TOE_LR = reader.readFloat();
        Value_TOE_RR = reader.readFloat();
        Value_AXLE_L = reader.readFloat();
        Value_AXLE_R = reader.readFloat();
        Value_Wheelbase_F = reader.readFloat();
        Value_Wheelbase_R = reader.readFloat();
        Value_DIAGONAL_LF_RR = reader.readFloat();
        Value_DIAGONAL_RF_LR = reader.readFloat();
        Value_INCLUDED_ANGLE = reader.readFloat();
        Value_ANTEVERSION_ANGLE = reader.readFloat();
        Value_STEERING_ANGLE_MAX = reader.readFloat();
        // The two bytes after the floats: state first, then error.
        stateCode = reader.readByte();
        errorCode = reader.readByte();

    }


    /**
     * Like the first building constructor, but flag, randomCode, stateCode and errorCode come from
     * the caller, so a result with any status can be encoded.
     */
    public InclinationMeasureStateMsg(
            byte[] flag, byte[] randomCode,
            float Value_TOE_TOTAL_F,
            float Value_TOE_TOTAL_R,
            float Value_THRUST_ANGLE,
            float Value_FrontSetBack,
            float Value_RearSetBack,
            float Value_FrontSetBack_D,
            float Value_RearSetBack_D,
            float Value_AXLE_ANGLE,
            float Value_AXLE_D,
            float Value_Wheelbase_ANGLE,
            float Value_Wheelbase_D,
            float Value_Offset_L_ANGLE,
            float Value_Offset_L_D,
            float Value_Offset_R_ANGLE,
            float Value_Offset_R_D,
            float Value_AXLE_Offset_ANGLE,
            float Value_AXLE_Offset_D,
            float Value_CAMBER_LF,
            float Value_CAMBER_RF,
            float Value_CAMBER_LR,
            float Value_CAMBER_RR,
            float Value_TOE_LF,
            float Value_TOE_RF,
            float Value_TOE_LR,
            float Value_TOE_RR,
            float Value_AXLE_L,
            float Value_AXLE_R,
            float Value_Wheelbase_F,
            float Value_Wheelbase_R,
            float Value_DIAGONAL_LF_RR,
            float Value_DIAGONAL_RF_LR,
            float Value_INCLUDED_ANGLE,
            float Value_ANTEVERSION_ANGLE,
            float Value_STEERING_ANGLE_MAX,
            byte stateCode,
            byte errorCode
    ) {
        // stateCode and errorCode go into the payload after the 34 floats, while flag and
        // randomCode go to BaseMessage after the (byte) 0 and CMD arguments.
        super(encode(Value_TOE_TOTAL_F, Value_TOE_TOTAL_R, Value_THRUST_ANGLE, Value_FrontSetBack, Value_RearSetBack, Value_FrontSetBack_D, Value_RearSetBack_D, Value_AXLE_ANGLE, Value_AXLE_D, Value_Wheelbase_ANGLE, Value_Wheelbase_D, Value_Offset_L_ANGLE, Value_Offset_L_D, Value_Offset_R_ANGLE, Value_Offset_R_D, Value_AXLE_Offset_ANGLE, Value_AXLE_Offset_D, Value_CAMBER_LF, Value_CAMBER_RF, Value_CAMBER_LR, Value_CAMBER_RR, Value_TOE_LF, Value_TOE_RF, Value_TOE_LR, Value_TOE_RR, Value_AXLE_L, Value_AXLE_R, Value_Wheelbase_F, Value_Wheelbase_R, Value_DIAGONAL_LF_RR, Value_DIAGONAL_RF_LR, Value_INCLUDED_ANGLE, Value_ANTEVERSION_ANGLE, Value_STEERING_ANGLE_MAX, stateCode, errorCode), (byte) 0, CMD, flag, randomCode);
        this.Value_TOE_TOTAL_F = Value_TOE_TOTAL_F;
        this.Value_TOE_TOTAL_R = Value_TOE_TOTAL_R;
        this.Value_THRUST_ANGLE = Value_THRUST_ANGLE;
        this.Value_FrontSetBack = Value_FrontSetBack;
        this.Value_RearSetBack = Value_RearSetBack;
        this.Value_FrontSetBack_D = Value_FrontSetBack_D;
        this.Value_RearSetBack_D = Value_RearSetBack_D;
        this.Value_AXLE_ANGLE = Value_AXLE_ANGLE;
        this.Value_AXLE_D = Value_AXLE_D;
        this.Value_Wheelbase_ANGLE = Value_Wheelbase_ANGLE;
        this.Value_Wheelbase_D = Value_Wheelbase_D;
        this.Value_Offset_L_ANGLE = Value_Offset_L_ANGLE;
        this.Value_Offset_L_D = Value_Offset_L_D;
        this.Value_Offset_R_ANGLE = Value_Offset_R_ANGLE;
        this.Value_Offset_R_D = Value_Offset_R_D;
        this.Value_AXLE_Offset_ANGLE = Value_AXLE_Offset_ANGLE;
        this.Value_AXLE_Offset_D = Value_AXLE_Offset_D;
        this.Value_CAMBER_LF = Value_CAMBER_LF;
        this.Value_CAMBER_RF = Value_CAMBER_RF;
        this.Value_CAMBER_LR = Value_CAMBER_LR;
        this.Value_CAMBER_RR = Value_CAMBER_RR;
        this.Value_TOE_LF = Value_TOE_LF;
        this.Value_TOE_RF = Value_TOE_RF;
        this.Value_TOE_LR = Value_TOE_LR;
        this.Value_TOE_RR = Value_TOE_RR;
        this.Value_AXLE_L = Value_AXLE_L;
        this.Value_AXLE_R = Value_AXLE_R;
        this.Value_Wheelbase_F = Value_Wheelbase_F;
        this.Value_Wheelbase_R = Value_Wheelbase_R;
        this.Value_DIAGONAL_LF_RR = Value_DIAGONAL_LF_RR;
        this.Value_DIAGONAL_RF_LR = Value_DIAGONAL_RF_LR;
        this.Value_INCLUDED_ANGLE = Value_INCLUDED_ANGLE;
        this.Value_ANTEVERSION_ANGLE = Value_ANTEVERSION_ANGLE;
        this.Value_STEERING_ANGLE_MAX = Value_STEERING_ANGLE_MAX;
        // Stored as passed; no check ties these bytes to the STATE_ or ERROR_ constants.
        this.stateCode = stateCode;
        this.errorCode = errorCode;
    }

    /**
     * Builds the payload for both building constructors, in the same order the parse constructor
     * reads it back.
     */
    private static byte[] encode(float Value_TOE_TOTAL_F, float Value_TOE_TOTAL_R, float Value_THRUST_ANGLE, float Value_FrontSetBack, float Value_RearSetBack, float Value_FrontSetBack_D, float Value_RearSetBack_D, float Value_AXLE_ANGLE, float Value_AXLE_D, float Value_Wheelbase_ANGLE, float Value_Wheelbase_D, float Value_Offset_L_ANGLE, float Value_Offset_L_D, float Value_Offset_R_ANGLE, float Value_Offset_R_D, float Value_AXLE_Offset_ANGLE, float Value_AXLE_Offset_D, float Value_CAMBER_LF, float Value_CAMBER_RF, float Value_CAMBER_LR, float Value_CAMBER_RR, float Value_TOE_LF, float Value_TOE_RF, float Value_TOE_LR, float Value_TOE_RR, float Value_AXLE_L, float Value_AXLE_R, float Value_Wheelbase_F, float Value_Wheelbase_R, float Value_DIAGONAL_LF_RR, float Value_DIAGONAL_RF_LR, float Value_INCLUDED_ANGLE, float Value_ANTEVERSION_ANGLE, float Value_STEERING_ANGLE_MAX, byte stateCode, byte errorCode) {
        // Writes the 34 floats in field order, then stateCode and errorCode, and returns the
        // writer's bytes. From the first building constructor the last two values are both 0.
        w_2 writer = new w_2(2);
        writer.writeFloat(Value_TOE_TOTAL_F);
        writer.writeFloat(Value_TOE_TOTAL_R);
        writer.writeFloat(Value_THRUST_ANGLE);
        writer.writeFloat(Value_FrontSetBack);
        writer.writeFloat(Value_RearSetBack);
        writer.writeFloat(Value_FrontSetBack_D);
        writer.writeFloat(Value_RearSetBack_D);
        writer.writeFloat(Value_AXLE_ANGLE);
        writer.writeFloat(Value_AXLE_D);
        writer.writeFloat(Value_Wheelbase_ANGLE);
        writer.writeFloat(Value_Wheelbase_D);
        writer.writeFloat(Value_Offset_L_ANGLE);
        writer.writeFloat(Value_Offset_L_D);
        writer.writeFloat(Value_Offset_R_ANGLE);
        writer.writeFloat(Value_Offset_R_D);
        writer.writeFloat(Value_AXLE_Offset_ANGLE);
        writer.writeFloat(Value_AXLE_Offset_D);
        writer.writeFloat(Value_CAMBER_LF);
        writer.writeFloat(Value_CAMBER_RF);
        writer.writeFloat(Value_CAMBER_LR);
        writer.writeFloat(Value_CAMBER_RR);
        writer.writeFloat(Value_TOE_LF);
        writer.writeFloat(Value_TOE_RF);
        writer.writeFloat(Value_TOE_LR);
        writer.writeFloat(Value_TOE_RR);
        writer.writeFloat(Value_AXLE_L);
        writer.writeFloat(Value_AXLE_R);
        writer.writeFloat(Value_Wheelbase_F);
        writer.writeFloat(Value_Wheelbase_R);
        writer.writeFloat(Value_DIAGONAL_LF_RR);
        writer.writeFloat(Value_DIAGONAL_RF_LR);
        writer.writeFloat(Value_INCLUDED_ANGLE);
        writer.writeFloat(Value_ANTEVERSION_ANGLE);
        writer.writeFloat(Value_STEERING_ANGLE_MAX);
        writer.writeByte(stateCode);
        writer.writeByte(errorCode);
        return writer.toByteArray();
    }
}

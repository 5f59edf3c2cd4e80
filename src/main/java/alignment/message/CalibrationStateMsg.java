/*
 * Carries a calibration status report made of an overall state code, an error code and one state
 * byte for each of six stations, three left and three right. The constructor encodes these values
 * and passes them to BaseMessage with CMD and the caller's flag and randomCode. It also keeps each
 * value in a final field, so the object and its payload are fixed once built.
 */
package alignment.message;

import androidx.lifecycle.w_2;

import protocol.BaseMessage;

/**
 * 校准状态信息
 */
public final class CalibrationStateMsg extends BaseMessage {
    /**
     * Command code handed to BaseMessage with every message built here.
     */
    final public static byte[] CMD = {0x00, 0X50};
    public final byte stateCode;//状态码
    public final byte errorCode;//错误码
    public final byte lfState;  //左上工位状态
    public final byte lmState;  //左中工位状态
    public final byte lrState;  //左下工位状态
    public final byte rfState;  //右上工位状态
    public final byte rmState;  //右中工位状态
    public final byte rrState;  //右下工位状态

    @Override
    public String toString() {
        return "CalibrationStateMsg{" +
                ", stateCode=" + stateCode + "//状态码" +
                ", errorCode=" + errorCode + "//错误码" +
                '\n' +
                ", lfState=" + lfState + "//左上" +
                ", lmState=" + lmState + "//左中" +
                ", lrState=" + lrState + "//左下" +
                '\n' +
                ", rfState=" + rfState + "//右上" +
                ", rmState=" + rmState + "//右中" +
                ", rrState=" + rrState + "//右下" +
                '\n' +
                '}';
    }

    public CalibrationStateMsg(byte[] flag, byte[] randomCode, byte stateCode, byte errorCode, byte lfState, byte lmState, byte lrState, byte rfState, byte rmState, byte rrState) {
        // encode runs inside the super call because Java requires the superclass constructor to
        // run first, so the payload is built from the same arguments before the fields below are
        // set.
        super(encode(stateCode, errorCode, lfState, lmState, lrState, rfState, rmState, rrState), (byte) 0, CMD, flag, randomCode);
        this.stateCode = stateCode;
        this.errorCode = errorCode;
        this.lfState = lfState;
        this.lmState = lmState;
        this.lrState = lrState;
        this.rfState = rfState;
        this.rmState = rmState;
        this.rrState = rrState;
    }

    private static byte[] encode(byte stateCode, byte errorCode, byte lfState, byte lmState, byte lrState, byte rfState, byte rmState, byte rrState) {
        // Writes the eight values in a fixed order: stateCode, errorCode, the three left stations,
        // then the three right stations. Anything reading this payload must take them in the same
        // order.
        w_2 writer = new w_2(2);
        writer.writeByte(stateCode);
        writer.writeByte(errorCode);
        writer.writeByte(lfState);
        writer.writeByte(lmState);
        writer.writeByte(lrState);
        writer.writeByte(rfState);
        writer.writeByte(rmState);
        writer.writeByte(rrState);
        return writer.toByteArray();
    }

    public final boolean completion() {
        // True only when stateCode is 0; errorCode and the station states play no part.
        return stateCode == 0;

    }


}

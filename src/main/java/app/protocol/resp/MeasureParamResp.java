/*
 * Decodes a measurement-parameter reply made of a status pair followed by a count and that many
 * id/value items. Each item is a one-byte id and a four-byte sign-magnitude integer scaled by
 * 0.001, collected in a map and then copied into named fields by fixed id, 0 to 19. Ids the device
 * did not send leave their field null, so callers must null-check every parameter.
 */
package app.protocol.resp;

import device.protocol.request.MeasureParamReq;
import decode.ResourceStrings;
import packet.Response;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;

public final class MeasureParamResp extends Response {
    public final static byte[] HEADER = headerOf(MeasureParamReq.header);
    public final byte state;
    public final byte stateCode;

    public final Float rollingMaxThreshold;
    public final Float rollingMinThreshold;
    public final Float mainPinMaxThreshold;
    public final Float mainPinMinThreshold;
    public final Float pitchAngle;
    public final Float pitchAngleStandard;
    public final Float rollAngle;
    public final Float rollAngleStandard;
    public final Float platePositionDistance;
    public final Float windshieldCenterDistance;
    public final Float frontWheelHubDistance;
    public final Float lLength;
    public final Float lStandard;
    public final Float leftRightDeviation;
    public final Float leftRightDeviationStandard;
    public final Float angle;
    public final Float angleStandard;
    public final Float crossbeamHeight;
    public final Float crossbeamHeightStandard;
    public final Boolean autoSaveImage;

    public MeasureParamResp(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        stateCode = byteBuffer.get();
        x = ResourceStrings.strings;
        // The count is read as a signed byte, so 0x80 and above give a negative count and the loop
        // below runs zero times, leaving all parameters null.
        int itemCount = byteBuffer.get();

        // Keyed by the raw id byte; if an id repeats, the later item overwrites the earlier one.
        HashMap<Byte,Float> map = new HashMap<>();
        for (int i = 0; i < itemCount; i++) {
            x = ResourceStrings.strings;
            Byte itemId = byteBuffer.get();
            x = ResourceStrings.strings;
            // getInt uses the buffer's default big-endian order, so the first of the four bytes is
            // the most significant.
            int val = byteBuffer.getInt();
            // sign-magnitude: the top bit carries the sign
            val = (val & 0x7fffffff) * ((val & 0x80000000) == 0x80000000 ? -1 : 1);
            // Example: raw 0x000005DC is 1500 and becomes 1.5f; raw 0x800005DC keeps magnitude
            // 1500 with the sign bit set, giving -1500 and -1.5f. The float multiply can round, so
            // 1 gives about 0.001f rather than an exact thousandth.
            map.put(itemId,val *0.001f);
        }

        // Fields are assigned by fixed id; ids above 19 are read and stored in the map but not
        // exposed.
        rollingMaxThreshold = map.get((byte)0);
        rollingMinThreshold = map.get((byte)1);
        mainPinMaxThreshold = map.get((byte)2);
        mainPinMinThreshold = map.get((byte)3);
        pitchAngle = map.get((byte)4);
        pitchAngleStandard = map.get((byte)5);
        rollAngle = map.get((byte)6);
        rollAngleStandard = map.get((byte)7);
        platePositionDistance = map.get((byte)8);
        windshieldCenterDistance = map.get((byte)9);
        frontWheelHubDistance = map.get((byte)10);
        lLength = map.get((byte)11);
        lStandard = map.get((byte)12);
        leftRightDeviation = map.get((byte)13);
        leftRightDeviationStandard = map.get((byte)14);
        angle = map.get((byte)15);
        angleStandard = map.get((byte)16);
        crossbeamHeight = map.get((byte)17);
        crossbeamHeightStandard = map.get((byte)18);
        // Id 19 is a flag: absent stays null, any nonzero scaled value, negative included, means
        // true, and 0 means false.
        autoSaveImage = map.get((byte)19) == null ? null : map.get((byte)19) != 0;
    }


    @Override
    public String toString() {
        return "MeasureParamResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +
                ", rollingMaxThreshold=" + rollingMaxThreshold +
                ", rollingMinThreshold=" + rollingMinThreshold +
                ", mainPinMaxThreshold=" + mainPinMaxThreshold +
                ", mainPinMinThreshold=" + mainPinMinThreshold +
                ", pitchAngle=" + pitchAngle +
                ", pitchAngleStandard=" + pitchAngleStandard +
                ", rollAngle=" + rollAngle +
                ", rollAngleStandard=" + rollAngleStandard +
                ", platePositionDistance=" + platePositionDistance +
                ", windshieldCenterDistance=" + windshieldCenterDistance +
                ", frontWheelHubDistance=" + frontWheelHubDistance +
                ", l=" + lLength +
                ", lStandard=" + lStandard +
                ", leftRightDeviation=" + leftRightDeviation +
                ", leftRightDeviationStandard=" + leftRightDeviationStandard +
                ", angle=" + angle +
                ", angleStandard=" + angleStandard +
                ", crossbeamHeight=" + crossbeamHeight +
                ", crossbeamHeightStandard=" + crossbeamHeightStandard +
                ", autoSaveImage=" + autoSaveImage +
                '}';
    }
}

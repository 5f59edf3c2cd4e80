/*
 * Encodes a request that carries measurement parameters: nineteen optional float settings and an
 * optional image-save switch. Only operate 1 carries values. Each non-null value is sent with its
 * position in a fixed order, so a caller can send a subset and leave the rest out. Any other
 * operate sends a lone zero count. The encoded bytes go to the Request constructor with serial 0
 * and header {4, 2}. The fields keep the inputs, nulls included, for toString.
 */
package device.protocol.request;

import androidx.annotation.Nullable;

import core.Request;
import packet.ParamWriter;

public final class MeasureParamReq extends Request {
    public static final byte[] header = {4, 2};
    /**
     * Selects the layout in encode: 1 sends the present values, and any other value sends only a
     * zero count.
     */
    public final byte operate;
    /**
     * Each Float field is null when the caller leaves that setting out. Null settings are skipped
     * in the payload and are not sent as zero.
     */
    @Nullable
    public final Float rollingMaxThreshold;
    @Nullable
    public final Float rollingMinThreshold;
    @Nullable
    public final Float mainPinMaxThreshold;
    @Nullable
    public final Float mainPinMinThreshold;
    @Nullable
    public final Float pitchAngle;
    @Nullable
    public final Float pitchAngleStandard;
    @Nullable
    public final Float rollAngle;
    @Nullable
    public final Float rollAngleStandard;
    @Nullable
    public final Float platePositionDistance;
    @Nullable
    public final Float windshieldCenterDistance;
    @Nullable
    public final Float frontWheelHubDistance;
    @Nullable
    public final Float lValue;
    @Nullable
    public final Float lStandard;
    @Nullable
    public final Float leftRightDeviation;
    @Nullable
    public final Float leftRightDeviationStandard;
    @Nullable
    public final Float angle;
    @Nullable
    public final Float angleStandard;
    @Nullable
    public final Float crossbeamHeight;
    @Nullable
    public final Float crossbeamHeightStandard;
    /**
     * Null here also means left out; true and false become float values only inside encode.
     */
    @Nullable
    public final Boolean autoSaveImage;

    /**
     * Argument order matches the indices that get sent: the first float is index 0 and
     * autoSaveImage is index 19. Reordering the parameters changes what the device receives.
     */
    public MeasureParamReq(byte operate, @Nullable Float rollingMaxThreshold, @Nullable Float rollingMinThreshold, @Nullable Float mainPinMaxThreshold, @Nullable Float mainPinMinThreshold, @Nullable Float pitchAngle, @Nullable Float pitchAngleStandard, @Nullable Float rollAngle, @Nullable Float rollAngleStandard, @Nullable Float platePositionDistance, @Nullable Float windshieldCenterDistance, @Nullable Float frontWheelHubDistance, @Nullable Float lValue, @Nullable Float lStandard, @Nullable Float leftRightDeviation, @Nullable Float leftRightDeviationStandard, @Nullable Float angle, @Nullable Float angleStandard, @Nullable Float crossbeamHeight, @Nullable Float crossbeamHeightStandard, @Nullable Boolean autoSaveImage) {
        super(encode(operate, rollingMaxThreshold, rollingMinThreshold, mainPinMaxThreshold, mainPinMinThreshold, pitchAngle, pitchAngleStandard, rollAngle, rollAngleStandard, platePositionDistance, windshieldCenterDistance, frontWheelHubDistance, lValue, lStandard, leftRightDeviation, leftRightDeviationStandard, angle, angleStandard, crossbeamHeight, crossbeamHeightStandard, autoSaveImage), 0, header);
        this.operate = operate;
        this.rollingMaxThreshold = rollingMaxThreshold;
        this.rollingMinThreshold = rollingMinThreshold;
        this.mainPinMaxThreshold = mainPinMaxThreshold;
        this.mainPinMinThreshold = mainPinMinThreshold;
        this.pitchAngle = pitchAngle;
        this.pitchAngleStandard = pitchAngleStandard;
        this.rollAngle = rollAngle;
        this.rollAngleStandard = rollAngleStandard;
        this.platePositionDistance = platePositionDistance;
        this.windshieldCenterDistance = windshieldCenterDistance;
        this.frontWheelHubDistance = frontWheelHubDistance;
        this.lValue = lValue;
        this.lStandard = lStandard;
        this.leftRightDeviation = leftRightDeviation;
        this.leftRightDeviationStandard = leftRightDeviationStandard;
        this.angle = angle;
        this.angleStandard = angleStandard;
        this.crossbeamHeight = crossbeamHeight;
        this.crossbeamHeightStandard = crossbeamHeightStandard;
        this.autoSaveImage = autoSaveImage;
    }

    // For operate 1: count of present values, then (index, value) for each present one; otherwise a single 0
    private static byte[] encode(byte operate, Float rollingMaxThreshold, Float rollingMinThreshold, Float mainPinMaxThreshold, Float mainPinMinThreshold, Float pitchAngle, Float pitchAngleStandard, Float rollAngle, Float rollAngleStandard, Float platePositionDistance, Float windshieldCenterDistance, Float frontWheelHubDistance, Float lValue, Float lStandard, Float leftRightDeviation, Float leftRightDeviationStandard, Float angle, Float angleStandard, Float crossbeamHeight, Float crossbeamHeightStandard, Boolean autoSaveImage) {
        ParamWriter writer = new ParamWriter();
        if (operate == 1) {
            // autoSaveImage is sent as 0.001 for true and 0.0 for false
            Float[] values = {rollingMaxThreshold, rollingMinThreshold, mainPinMaxThreshold, mainPinMinThreshold, pitchAngle, pitchAngleStandard, rollAngle, rollAngleStandard, platePositionDistance, windshieldCenterDistance, frontWheelHubDistance, lValue, lStandard, leftRightDeviation, leftRightDeviationStandard, angle, angleStandard, crossbeamHeight, crossbeamHeightStandard,
                    autoSaveImage == null ? null : Float.valueOf(autoSaveImage.booleanValue() ? 0.001F : 0.0F)};
            // Counted in a first pass because the count byte must come before the pairs. For
            // example, with only pitchAngle and autoSaveImage set, the count is 2.
            int count = 0;
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    count++;
                }
            }
            // The array has twenty slots, so the count always fits in one byte.
            writer.writeByte((byte) count);
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    // The array position is sent, not a running number: in that example the
                    // indices written are 4 and 19, with the floats pitchAngle and 0.001.
                    writer.writeByte((byte) i);
                    // values[i] unboxes to float here, and the check above has already ruled out
                    // null.
                    writer.writeFloat(values[i]);
                }
            }
        } else {
            // Even without values the payload is one byte long: a zero count.
            writer.writeByte((byte) 0);
        }
        return writer.toBytes();
    }

    @Override
    public String toString() {
        return "MeasureParamReq{" +
                "operate=" + operate +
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
                ", l=" + lValue +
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

package alignment.message;

import androidx.lifecycle.w_2;
import protocol.BaseMessage;

/**
 * Rolling compensation state: the rolled distance of each wheel and the prompt (0 done, 1 go on
 * rolling, 3 failed, 4 roll back).
 */
public final class RollingStateMsg extends BaseMessage {
    public static final byte[] CMD = {0x00, 0x52};
    public final float distance;
    public final float distanceLF;
    public final float distanceRF;
    public final float distanceLR;
    public final float distanceRR;
    public final byte prompt;

    public RollingStateMsg(byte[] flag, byte[] randomCode, float distance, float distanceLF, float distanceRF,
                           float distanceLR, float distanceRR, byte prompt) {
        super(encode(distance, distanceLF, distanceRF, distanceLR, distanceRR, prompt), (byte) 0, CMD, flag, randomCode);
        this.distance = distance;
        this.distanceLF = distanceLF;
        this.distanceRF = distanceRF;
        this.distanceLR = distanceLR;
        this.distanceRR = distanceRR;
        this.prompt = prompt;
    }

    private static byte[] encode(float distance, float lf, float rf, float lr, float rr, byte prompt) {
        w_2 writer = new w_2(21);
        writer.writeFloat(distance);
        writer.writeFloat(lf);
        writer.writeFloat(rf);
        writer.writeFloat(lr);
        writer.writeFloat(rr);
        writer.writeByte(prompt);
        return writer.toByteArray();
    }

    public byte getStateCode() {
        return prompt;
    }

    public boolean completion() {
        return prompt == 0;
    }

    @Override
    public String toString() {
        return "RollingStateMsg{distance=" + distance + ", distanceLF=" + distanceLF + ", distanceRF=" + distanceRF
                + ", distanceLR=" + distanceLR + ", distanceRR=" + distanceRR + ", prompt=" + prompt + '}';
    }
}

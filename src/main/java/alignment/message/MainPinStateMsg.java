package alignment.message;

import androidx.lifecycle.w_2;
import protocol.BaseMessage;

/**
 * Kingpin (SAI and caster) measurement state: the angles and the status (0 done, 3 failed,
 * 4 left seen, 5 right seen, 6 both seen, 1 measuring) with the steering angle.
 */
public final class MainPinStateMsg extends BaseMessage {
    public static final byte[] CMD = {0x00, 0x53};
    public final float saiLF;
    public final float saiRF;
    public final float casterLF;
    public final float casterRF;
    public final byte status;
    public final float angle;

    public MainPinStateMsg(byte[] flag, byte[] randomCode, float saiLF, float saiRF, float casterLF, float casterRF,
                           byte status, float angle) {
        super(encode(saiLF, saiRF, casterLF, casterRF, status, angle), (byte) 0, CMD, flag, randomCode);
        this.saiLF = saiLF;
        this.saiRF = saiRF;
        this.casterLF = casterLF;
        this.casterRF = casterRF;
        this.status = status;
        this.angle = angle;
    }

    private static byte[] encode(float saiLF, float saiRF, float casterLF, float casterRF, byte status, float angle) {
        w_2 writer = new w_2(21);
        writer.writeFloat(saiLF);
        writer.writeFloat(saiRF);
        writer.writeFloat(casterLF);
        writer.writeFloat(casterRF);
        writer.writeByte(status);
        writer.writeFloat(angle);
        return writer.toByteArray();
    }

    @Override
    public String toString() {
        return "MainPinStateMsg{saiLF=" + saiLF + ", saiRF=" + saiRF + ", casterLF=" + casterLF + ", casterRF=" + casterRF
                + ", status=" + status + ", angle=" + angle + '}';
    }
}

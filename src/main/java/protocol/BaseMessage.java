package protocol;

import java.util.Arrays;

/**
 * A state message of an alignment or ADAS device: a two-byte command followed by its data. The
 * flag and random code identify the devices it passed between.
 */
public abstract class BaseMessage {
    private final byte[] cmd;
    private final byte[] data;
    private final byte type;
    private final byte[] flag;
    private final byte[] randomCode;

    /** Reads a message: command then data. */
    public BaseMessage(byte[] msg) {
        this.cmd = Arrays.copyOfRange(msg, 0, Math.min(2, msg.length));
        this.data = msg.length > 2 ? Arrays.copyOfRange(msg, 2, msg.length) : new byte[0];
        this.type = 0;
        this.flag = new byte[0];
        this.randomCode = new byte[0];
    }

    public BaseMessage(byte[] data, byte type, byte[] cmd, byte[] flag, byte[] randomCode) {
        this.data = data;
        this.type = type;
        this.cmd = cmd;
        this.flag = flag;
        this.randomCode = randomCode;
    }

    public final byte[] getCmd() {
        return cmd.clone();
    }

    public final byte[] getData() {
        return data.clone();
    }

    public final byte getType() {
        return type;
    }

    public final byte[] getRandomCode() {
        return randomCode.clone();
    }

    /** The message as bytes: command then data. */
    public final byte[] toBytes() {
        byte[] bytes = new byte[cmd.length + data.length];
        System.arraycopy(cmd, 0, bytes, 0, cmd.length);
        System.arraycopy(data, 0, bytes, cmd.length, data.length);
        return bytes;
    }
}

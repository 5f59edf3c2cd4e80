package alignment.message;

import protocol.BaseMessage;

/**
 * Progress of a system upgrade of the device: the progress type (0 downloading, 5 done, 14
 * upgrading, 1/6/9 errors as in FirmwareUpgradeStateMsg) and the percentage.
 */
public final class UpgradeEvent extends BaseMessage {
    public static final byte[] CMD = {0x00, 0x14};
    private final byte progressType;
    private final byte progress;

    public UpgradeEvent(byte[] flag, byte[] randomCode, byte progressType, byte progress) {
        super(new byte[]{progressType, progress}, (byte) 0, CMD, flag, randomCode);
        this.progressType = progressType;
        this.progress = progress;
    }

    public byte getProgressType() {
        return progressType;
    }

    public byte getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "UpgradeEvent{progressType=" + progressType + ", progress=" + progress + '}';
    }
}

/*
 * Represents a firmware upgrade progress report whose payload holds a progress type and a progress
 * value. One constructor parses a received message, rejects any whose command is not CMD, and
 * takes the first two payload bytes. The other constructor encodes the two values and passes them
 * with CMD to BaseMessage.
 */
package alignment.message;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.Arrays;

import protocol.BaseMessage;

public final class FirmwareUpgradeStateMsg extends BaseMessage implements Serializable {
    final public static byte[] CMD = {0, 0x13};
    /**
     * Fifteen progress types, each of the values 0 to 14 used once; TYPE_MD5_START = 12 is listed
     * out of numeric order.
     */
    public final static byte TYPE_DOWNLOADING = 0,
            TYPE_FILE_NOT_EXIST = 1,
            TYPE_UNZIP_ERROR = 2,
            TYPE_JSON_PARSE_ERROR = 3,
            TYPE_JSON_CONTENT_ERROR = 4,
            TYPE_UPGRADE_SUCCESS = 5,
            TYPE_UPGRADE_FAIL = 6,
            TYPE_FTP_ERROR = 7,
            TYPE_UNZIP_FAIL = 8,
            TYPE_MD5_ERROR = 9,
            TYPE_MD5_START = 12,

            TYPE_UNZIP_START = 10,
            TYPE_UNZIP_END = 11,
            TYPE_MD5_END = 13,
            TYPE_UPGRADE_SYSTEM = 14
            ;

    public final static byte STATE_ABNORMAL = 1;
    public final static byte STATE_OK = 0;
    private final byte progressType;
    private final byte progress;

    public FirmwareUpgradeStateMsg(byte[] msg) throws ParseException {
        super(msg);
        if (!Arrays.equals(getCmd(), CMD)) {
            // The error offset is fixed at 7, and the message shows the two received command bytes
            // in hex, so a received 00 30 reports 功能码错误0030.
            throw new ParseException(String.format("功能码错误%02x%02x", getCmd()[0], getCmd()[1]), 7);
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byte[] msgData = getData();

        ByteBuffer buffer = byteBuffer.clear();
        // A payload longer than 2048 bytes makes put throw BufferOverflowException, and one
        // shorter than two bytes makes the gets below throw BufferUnderflowException. Only single
        // bytes are read, so the little-endian order does not change them.
        buffer.put(msgData);
        byteBuffer.flip();
        progressType = byteBuffer.get();
        progress = byteBuffer.get();


    }

    @Override
    public String toString() {
        return "FirmwareUpgradeStateMsg{" +
                "progressType=" + progressType +
                ", progress=" + progress +
                '}';
    }

    public FirmwareUpgradeStateMsg(byte[] temp, byte[] flag, byte progressType, byte progress) {
        super(encode(progressType, progress), (byte) 0, CMD, temp, flag);
        this.progressType = progressType;
        this.progress = progress;
    }

    private static byte[] encode(byte progressType, byte progress) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(progressType);
        byteBuffer.put(progress);
        byteBuffer.flip();
        // After flip the limit equals the bytes written, so msgData has length 2; progressType 5
        // and progress 100 give {5, 100}.
        byte[] msgData = new byte[byteBuffer.limit()];
        byteBuffer.get(msgData);
        byteBuffer.clear();
        return msgData;
    }

    public byte getProgress() {
        return progress;
    }

    public byte getProgressType() {
        return progressType;
    }
}

package app.can;

/**
 * One CAN frame of the main-engine receive/send screen: the frame to send (id, data bytes, how many
 * times, at which frame interval), the channel it goes out on (io pins and baud rate), the range of
 * ids whose replies are taken, and, for a frame the device reported, the data received.
 */
public class CanConfig {
    private long canId;
    private byte[] io;
    private byte baudRate;
    private byte[] sendData = new byte[0];
    private byte[] receiveData = new byte[0];
    /** The frame was received, not sent: receiveData holds its bytes. */
    private boolean isReceiveData;
    private long highReceiveCanId;
    private long lowReceiveCanId;
    private int count;
    private int frame;
    /** Ticked in the send table. */
    private boolean checked;

    public long getCanId() {
        return canId;
    }

    public void setCanId(long canId) {
        this.canId = canId;
    }

    public void setIo(byte[] io) {
        this.io = io;
    }

    public void setBaudRate(byte baudRate) {
        this.baudRate = baudRate;
    }

    public byte[] getSendData() {
        return sendData;
    }

    public void setSendData(byte[] sendData) {
        this.sendData = sendData;
    }

    public byte[] getReceiveData() {
        return receiveData;
    }

    public void setReceiveData(byte[] receiveData) {
        this.receiveData = receiveData;
    }

    public boolean isReceiveData() {
        return isReceiveData;
    }

    public void setReceiveData(boolean isReceiveData) {
        this.isReceiveData = isReceiveData;
    }

    public void setHighReceiveCanId(long highReceiveCanId) {
        this.highReceiveCanId = highReceiveCanId;
    }

    public void setLowReceiveCanId(long lowReceiveCanId) {
        this.lowReceiveCanId = lowReceiveCanId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

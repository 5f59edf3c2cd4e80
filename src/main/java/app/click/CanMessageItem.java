package app.click;

/**
 * One row of the CAN analyser's send table: a frame to send on a channel, how often and how far
 * apart.
 */
public final class CanMessageItem {
    /** CAN id as eight hex digits. */
    public String canId;
    /** 0 channel 1, 1 channel 2. */
    public int channel;
    /** Frame type code 1-12 (see CommandState.getTypeName): id type and protocol. */
    public int frameType;
    /** Data bytes as hex, two digits a byte. */
    public String data;
    public int dataLength;
    /** How many times the frame is sent (1-255). */
    public int sendCount;
    /** Milliseconds between two sends (1-65535). */
    public int sendFrame;
    /** Ticked in the table. */
    public boolean selected;
    /** Settings of the channel the frame goes out on. */
    public CanChannelConfig channelConfig;
    /** Wall-clock time in microseconds of the last send. */
    public long timestamp;
}

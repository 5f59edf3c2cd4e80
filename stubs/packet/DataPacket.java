package packet;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * A data packet; Packet.parse makes an empty one (Kotlin's default-argument constructor).
 */
public final class DataPacket extends Packet {
    public int sequenceNumber;
    public Object position;
    public Object order;
    public int messageNumber;
    public int timestamp;
    public int destinationSocketId;
    public byte[] data;

    public DataPacket(int sequenceNumber, Object position, Object order, int messageNumber, int timestamp,
                      int destinationSocketId, byte[] data, int defaults) {
        this.sequenceNumber = sequenceNumber;
        this.position = position;
        this.order = order;
        this.messageNumber = messageNumber;
        this.timestamp = timestamp;
        this.destinationSocketId = destinationSocketId;
        this.data = data;
    }
}

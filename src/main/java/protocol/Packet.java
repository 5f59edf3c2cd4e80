package protocol;

/** A frame of the device protocol as bytes on the wire (see packet.Response). */
public abstract class Packet {

    public abstract byte[] getBytes();
}

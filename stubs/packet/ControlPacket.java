package packet;

import java.io.IOException;
import java.io.InputStream;

import util.ByteReader;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * A control packet: its header is four words, the type word, the type-specific information, the
 * timestamp and the destination socket id.
 */
public abstract class ControlPacket extends Packet {
    public int header;
    public int typeSpecificInformation;
    public int timestamp;
    public int destinationSocketId;

    public final void readHeader(InputStream stream) throws IOException {
        header = ByteReader.readInt(stream);
        typeSpecificInformation = ByteReader.readInt(stream);
        timestamp = ByteReader.readInt(stream);
        destinationSocketId = ByteReader.readInt(stream);
    }
}

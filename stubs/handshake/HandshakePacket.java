package handshake;

import packet.ControlPacket;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * The constructor is Kotlin's default-argument one: the eleven fields, the mask, its marker.
 */
public final class HandshakePacket extends ControlPacket {
    public int version;
    public EncryptionType encryption;
    public int extensionField;
    public int initialSequenceNumber;
    public int mtu;
    public int maxFlowWindowSize;
    public HandshakeType handshakeType;
    public int socketId;
    public int synCookie;
    public Object peerAddress;
    public Object extensions;

    public HandshakePacket(int version, EncryptionType encryption, int extensionField, int initialSequenceNumber,
                           int mtu, int maxFlowWindowSize, HandshakeType handshakeType, int socketId, int synCookie,
                           Object peerAddress, Object extensions, int defaults, Object marker) {
        this.version = version;
        this.encryption = encryption;
        this.extensionField = extensionField;
        this.initialSequenceNumber = initialSequenceNumber;
        this.mtu = mtu;
        this.maxFlowWindowSize = maxFlowWindowSize;
        this.handshakeType = handshakeType;
        this.socketId = socketId;
        this.synCookie = synCookie;
        this.peerAddress = peerAddress;
        this.extensions = extensions;
    }
}

package control;

import packet.ControlPacket;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * (errorCode, the Kotlin default-argument mask, its marker).
 */
public final class PeerErrorPacket extends ControlPacket {
    public int errorCode;

    public PeerErrorPacket(int errorCode, int defaults, Object marker) {
        this.errorCode = errorCode;
    }
}

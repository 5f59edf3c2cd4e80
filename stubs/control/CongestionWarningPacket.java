package control;

import packet.ControlPacket;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 */
public final class CongestionWarningPacket extends ControlPacket {
}

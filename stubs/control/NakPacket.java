package control;

import java.util.ArrayList;
import java.util.List;

import packet.ControlPacket;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 */
public final class NakPacket extends ControlPacket {
    public final List<Integer> lossList = new ArrayList<>();
}

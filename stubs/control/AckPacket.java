package control;

import packet.ControlPacket;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * The constructor is Kotlin's default-argument one: the seven fields, the mask, its marker.
 */
public final class AckPacket extends ControlPacket {
    public int lastAcknowledgedSequenceNumber;
    public int rtt;
    public int rttVariance;
    public int availableBufferSize;
    public int packetsReceivingRate;
    public int estimatedLinkCapacity;
    public int receivingRate;

    public AckPacket(int lastAcknowledgedSequenceNumber, int rtt, int rttVariance, int availableBufferSize,
                     int packetsReceivingRate, int estimatedLinkCapacity, int receivingRate, int defaults,
                     Object marker) {
        this.lastAcknowledgedSequenceNumber = lastAcknowledgedSequenceNumber;
        this.rtt = rtt;
        this.rttVariance = rttVariance;
        this.availableBufferSize = availableBufferSize;
        this.packetsReceivingRate = packetsReceivingRate;
        this.estimatedLinkCapacity = estimatedLinkCapacity;
        this.receivingRate = receivingRate;
    }
}

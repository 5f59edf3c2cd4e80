/*
 * Turns a raw byte array into a typed packet object. Companion.parse uses the top bit of the first
 * byte to choose between data and control. For control packets it decodes bits 16 to 23 of the
 * first four bytes into a ControlType. Each control branch then rereads the whole array from the
 * start through readHeader before pulling its own fields, so readHeader must run first and consume
 * the shared header. Unknown encryption, handshake or control types, and user-defined control
 * packets, end in IOException instead of a partial result.
 */
package packet;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;

import kotlin.collections.ArraysKt;

import control.Ack2Packet;
import control.AckPacket;
import control.CongestionWarningPacket;
import control.ControlType;
import control.DropRequestPacket;
import control.KeepAlivePacket;
import control.NakPacket;
import control.PeerErrorPacket;
import control.ShutdownPacket;

import handshake.EncryptionType;
import handshake.HandshakePacket;
import handshake.HandshakeType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import kotlin.ranges.RangesKt;

import util.ByteReader;

/**
 * Base of the packet kinds; decoding lives in the static Companion, so callers reach it as
 * Packet.Companion.parse without needing an instance.
 */
public abstract class Packet {
    public static final Companion Companion = new Companion();
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Each branch either returns a packet or throws, so the result is never null; an empty
         * array fails at bytes[0] with ArrayIndexOutOfBoundsException before any IOException can
         * arise.
         */
        public final Packet parse(byte[] bytes) throws IOException {
            // The top bit of the first byte tells data and control packets apart
            PacketType packetType = PacketType.Companion.fromValue(bytes[0] >>> 7 & 1);
            // The masked value can only be 0 or 1, so fromValue finds DATA or CONTROL here and
            // does not reach its own exception.
            switch (packetType) {
                case DATA:
                    // The data branch builds a DataPacket from constructor arguments alone; no
                    // bytes after the first are read in this path.
                    return new DataPacket(0, null, null, 0, 0, 0, null, 511);
                case CONTROL:
                    // Only the first word is sliced out, just to learn the control type; the full
                    // array is read again from the start below.
                    InputStream headerStream = new ByteArrayInputStream(ArraysKt.sliceArray(bytes, RangesKt.until(0, 4)));
                    int header = ByteReader.readInt(headerStream);
                    // The control type is taken from bits 16 to 23 of the first word
                    ControlType controlType = ControlType.Companion.fromValue((header >>> 16) & 255);
                    // A first word of 0x80020000 yields control value 2; the fresh stream over the
                    // whole array makes every readHeader start at byte 0.
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    switch (controlType) {
                        case HANDSHAKE:
                            HandshakePacket handshakePacket = new HandshakePacket(0, null, 0, 0, 0, 0, null, 0, 0, null, null, 2047, null);
                            handshakePacket.readHeader(stream);
                            handshakePacket.version = ByteReader.readInt(stream);
                            EncryptionType.Companion encryptionCompanion = EncryptionType.Companion;
                            // The encryption code is a 16-bit read matched by a linear scan of
                            // EncryptionType values; no match leaves encryptionType null, and the
                            // packet is rejected with that code in the message.
                            int encryptionValue = ByteReader.readShort(stream);
                            Objects.requireNonNull(encryptionCompanion);
                            EncryptionType encryptionType = null;
                            for (EncryptionType candidate : EncryptionType.values()) {
                                if (candidate.getValue() == encryptionValue) {
                                    encryptionType = candidate;
                                    break;
                                }
                            }
                            if (encryptionType != null) {
                                handshakePacket.encryption = encryptionType;
                                handshakePacket.extensionField = ByteReader.readShort(stream);
                                // Masking with Integer.MAX_VALUE clears the top bit, so 0x80000005
                                // becomes 5 and the field is never negative.
                                handshakePacket.initialSequenceNumber = ByteReader.readInt(stream) & Integer.MAX_VALUE;
                                handshakePacket.mtu = ByteReader.readInt(stream);
                                handshakePacket.maxFlowWindowSize = ByteReader.readInt(stream);
                                HandshakeType.Companion handshakeCompanion = HandshakeType.Companion;
                                // The handshake type uses the same scan pattern over HandshakeType
                                // values, and an unmatched word throws IOException naming it.
                                int handshakeValue = ByteReader.readInt(stream);
                                Objects.requireNonNull(handshakeCompanion);
                                HandshakeType[] handshakeTypes = HandshakeType.values();
                                HandshakeType handshakeType = null;
                                int i = 0;
                                int length = handshakeTypes.length;
                                while (i < length) {
                                    if (handshakeTypes[i].getValue() == handshakeValue) {
                                        handshakeType = handshakeTypes[i];
                                        break;
                                    }
                                    i++;
                                }
                                if (handshakeType == null) {
                                    throw new IOException(h0_2.concat("unknown handshake type: ", handshakeValue));
                                }
                                handshakePacket.handshakeType = handshakeType;
                                handshakePacket.socketId = ByteReader.readInt(stream);
                                handshakePacket.synCookie = ByteReader.readInt(stream);
                                // Four more words are read and not stored, which moves the stream
                                // past them before the packet is returned.
                                ByteReader.readInt(stream);
                                ByteReader.readInt(stream);
                                ByteReader.readInt(stream);
                                ByteReader.readInt(stream);
                            } else {
                                throw new IOException(h0_2.concat("unknown encryption: ", encryptionValue));
                            }
                            return handshakePacket;
                        case KEEP_ALIVE:
                            // Keep-alive, congestion-warning and shutdown packets keep no body
                            // fields here: one word after the header is read and dropped.
                            ControlPacket keepAlivePacket = new KeepAlivePacket();
                            keepAlivePacket.readHeader(stream);
                            ByteReader.readInt(stream);
                            return keepAlivePacket;
                        case ACK:
                            AckPacket ackPacket = new AckPacket(0, 0, 0, 0, 0, 0, 0, 127, null);
                            ackPacket.readHeader(stream);
                            // The seven ACK words are read in a fixed order; only the acknowledged
                            // sequence number is masked to 31 bits, and the rest keep their raw
                            // signed values.
                            ackPacket.lastAcknowledgedSequenceNumber = ByteReader.readInt(stream) & Integer.MAX_VALUE;
                            ackPacket.rtt = ByteReader.readInt(stream);
                            ackPacket.rttVariance = ByteReader.readInt(stream);
                            ackPacket.availableBufferSize = ByteReader.readInt(stream);
                            ackPacket.packetsReceivingRate = ByteReader.readInt(stream);
                            ackPacket.estimatedLinkCapacity = ByteReader.readInt(stream);
                            ackPacket.receivingRate = ByteReader.readInt(stream);
                            return ackPacket;
                        case NAK:
                            NakPacket nakPacket = new NakPacket();
                            nakPacket.readHeader(stream);
                            // A value with the top bit set opens a range that the next value closes;
                            // a value outside a range is added twice
                            boolean rangeStarted = false;
                            // Only whole words are read, so 1 to 3 trailing bytes are ignored. For
                            // example, 5, 0x8000000A, 12 gives [5, 5, 10, 12]. A range
                            // start has its top bit cleared, and a start with no value after it stays
                            // unpaired.
                            while (stream.available() >= 4) {
                                int lossValue = ByteReader.readInt(stream);
                                // Bit 31 picks the case: when it is clear the value is either a
                                // single loss or the end of an open range; when it is set the
                                // value starts a range.
                                if (((lossValue >> 31) & 1) == 0) {
                                    Integer valueOf = Integer.valueOf(lossValue);
                                    nakPacket.lossList.add(valueOf);
                                    if (!rangeStarted) {
                                        nakPacket.lossList.add(valueOf);
                                    }
                                    // Clearing the flag after any plain value means only the value
                                    // directly after a start closes that range.
                                    rangeStarted = false;
                                } else {
                                    // Each range start is stored with bit 31 cleared, so
                                    // 0x8000000A is stored as 10.
                                    nakPacket.lossList.add(Integer.valueOf(lossValue & Integer.MAX_VALUE));
                                    rangeStarted = true;
                                }
                            }
                            return nakPacket;
                        case CONGESTION_WARNING:
                            ControlPacket congestionWarningPacket = new CongestionWarningPacket();
                            congestionWarningPacket.readHeader(stream);
                            ByteReader.readInt(stream);
                            return congestionWarningPacket;
                        case SHUTDOWN:
                            ControlPacket shutdownPacket = new ShutdownPacket();
                            shutdownPacket.readHeader(stream);
                            ByteReader.readInt(stream);
                            return shutdownPacket;
                        case ACK2:
                            Ack2Packet ack2Packet = new Ack2Packet();
                            ack2Packet.readHeader(stream);
                            // ACK2, drop-request and peer-error packets take their main number
                            // from the header's typeSpecificInformation, which readHeader has to
                            // fill before this copy.
                            ack2Packet.ackSequenceNumber = ack2Packet.typeSpecificInformation;
                            ByteReader.readInt(stream);
                            return ack2Packet;
                        case DROP_REQ:
                            DropRequestPacket dropRequestPacket = new DropRequestPacket();
                            dropRequestPacket.readHeader(stream);
                            dropRequestPacket.messageNumber = dropRequestPacket.typeSpecificInformation;
                            // Both bounds of the dropped range are masked to 31 bits in the same
                            // way as the other sequence numbers.
                            dropRequestPacket.firstSequenceNumber = ByteReader.readInt(stream) & Integer.MAX_VALUE;
                            dropRequestPacket.lastSequenceNumber = ByteReader.readInt(stream) & Integer.MAX_VALUE;
                            return dropRequestPacket;
                        case PEER_ERROR:
                            PeerErrorPacket peerErrorPacket = new PeerErrorPacket(0, 1, null);
                            peerErrorPacket.readHeader(stream);
                            peerErrorPacket.errorCode = peerErrorPacket.typeSpecificInformation;
                            ByteReader.readInt(stream);
                            return peerErrorPacket;
                        case USER_DEFINED:
                            // User-defined control packets are refused outright instead of being
                            // returned.
                            throw new IOException("user defined type is not allowed");
                        default:
                            // Any other control type is reported by its enum name.
                            throw new IOException(b0_2.builderOf("unknown control type: ").append(controlType.name()).toString());
                    }
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

}

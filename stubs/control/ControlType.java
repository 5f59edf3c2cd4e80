package control;

import java.io.IOException;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * The control packet types (the low byte of the type field).
 */
public enum ControlType {
    HANDSHAKE(0), KEEP_ALIVE(1), ACK(2), NAK(3), CONGESTION_WARNING(4), SHUTDOWN(5), ACK2(6), DROP_REQ(7),
    PEER_ERROR(8), USER_DEFINED(255);

    public static final Companion Companion = new Companion();
    private final int value;

    ControlType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
        public final ControlType fromValue(int v) throws IOException {
            for (ControlType type : values()) {
                if (type.value == v) {
                    return type;
                }
            }
            throw new IOException("unknown control type: " + v);
        }
    }
}

package handshake;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 */
public enum HandshakeType {
    DONE(-3), AGREEMENT(-2), CONCLUSION(-1), WAVE_A_HAND(0), INDUCTION(1);

    public static final Companion Companion = new Companion();
    private final int value;

    HandshakeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
    }
}

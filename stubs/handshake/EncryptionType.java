package handshake;

/**
 * Stand-in: part of an SRT (UDT-based) protocol library (not served) that packet/Packet.java is written against.
 * The handshake's encryption field: none or the AES key length.
 */
public enum EncryptionType {
    NONE(0), AES_128(2), AES_192(3), AES_256(4);

    public static final Companion Companion = new Companion();
    private final int value;

    EncryptionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
    }
}

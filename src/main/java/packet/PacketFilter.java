package packet;

/** Tells whether a received packet (its first len bytes) is the kind the filter looks for. */
public interface PacketFilter {
    boolean matches(byte[] buffer, int len);
}

package comm;

/**
 * Decides whether a frame read from a link is passed on to the waiting sender.
 */
public interface PacketFilter {
    /** bufLength is the number of valid bytes in bufData. */
    boolean accept(byte[] bufData, int bufLength);
}

/*
 * A per-payload accept or reject test that implementations define.
 */
package session;

public interface PacketFilter {
    boolean accept(byte[] payload);
}

package session;

import java.net.InetSocketAddress;

public final class SessionEntry {
    public final byte[] token;
    public final String host;
    public final int port;
    public long lastSeen;

    /**
     * InetSocketAddress throws IllegalArgumentException for a null host or a port outside 0 to
     * 65535.
     */
    public SessionEntry(byte[] token, String host, int port) {
        System.currentTimeMillis();
        this.lastSeen = System.currentTimeMillis();
        // The token array is kept by reference, not copied.
        this.token = token;
        this.host = host;
        this.port = port;
        // validates the port and resolves the host; the result is not kept
        new InetSocketAddress(host, port);
    }
}

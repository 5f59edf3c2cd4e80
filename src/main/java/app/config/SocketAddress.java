package app.config;

/**
 * Host and port of a socket server; equal addresses share one pooled connection.
 */
public final class SocketAddress {
    public final String host;
    public final int port;

    public SocketAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SocketAddress)) {
            return false;
        }
        SocketAddress other = (SocketAddress) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}

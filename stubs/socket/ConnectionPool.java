package socket;

// Stand-in for the socket client library's connection holder (the library is not served by any
// registry): one connection per address, kept for the life of the process.

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config.ConnectionConfig;
import app.config.SocketAddress;
import connection.ConnectionState;

public final class ConnectionPool {
    public final Map<SocketAddress, ConnectionState> connections = new ConcurrentHashMap<>();

    /** The connection to address (made with config the first time), not yet connected. */
    public synchronized ConnectionState open(SocketAddress address, ConnectionConfig config) {
        ConnectionState connection = connections.get(address);
        if (connection == null) {
            connection = new ConnectionState(address, config);
            connections.put(address, connection);
        }
        return connection;
    }
}

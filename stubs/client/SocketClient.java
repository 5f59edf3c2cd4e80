package client;

// Stand-in for the socket client library's entry point (the library is not served by any
// registry): the process-wide pool of connections.

import socket.ConnectionPool;

public final class SocketClient {
    public static final ConnectionPool pool = new ConnectionPool();

    private SocketClient() {
    }
}

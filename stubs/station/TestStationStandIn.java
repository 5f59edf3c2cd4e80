package station;

// Stand-in of the inspection test station (the M-station / emissions station server) that the app's
// socket client (app.net.DiscoveryClient over MINA, set up on SocketSettingFragment) talks to.
// It listens on 127.0.0.1 and reads the text lines (CRLF) of the station protocol of server
// type 1; it keeps the number of clients that connected.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class TestStationStandIn {

    private final ServerSocket server;
    private final AtomicInteger clients = new AtomicInteger();

    private TestStationStandIn() throws IOException {
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "TestStation");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the station on a free port of 127.0.0.1. */
    public static TestStationStandIn start() throws IOException {
        return new TestStationStandIn();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** How many clients have connected so far. */
    public int clients() {
        return clients.get();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                clients.incrementAndGet();
                Thread reader = new Thread(() -> read(socket), "TestStation-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            while (in.readLine() != null) {
                // heartbeats and sign-offs: nothing to keep
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}

package server;

// Stand-in for the maker's remote-diagnosis relay (transit) server: a TCP server on 127.0.0.1 whose
// address remote.get_transfer_server gives out. A connector that asks for remote help offers its
// vehicle there (app.remote3.RemoteDiagnoseManager), one text line (UTF-8, LF):
//   OFFER <key> <serial> <vehicle name>   the key the address lookup gave for the serial;
// and is answered WAITING (or REFUSED with the reason, then the link closes). The offer waits as
// long as the link stays open; a technician who opens the offer on the web remote page (the page
// RemoteServices serves at getWebRemoteUrl) takes it, and the relay tells the connector
// TAKEN <technician>. The link then carries the session until either side closes it.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemoteRelay {

    /** A vehicle offered for remote help, and the connector's link that waits with it. */
    public static final class Offer {
        public final String serial;
        public final String vehicle;
        final Socket link;
        public volatile String technician;

        Offer(String serial, String vehicle, Socket link) {
            this.serial = serial;
            this.vehicle = vehicle;
            this.link = link;
        }
    }

    private final ServerSocket server;
    private final Map<String, Offer> offers = new LinkedHashMap<>();

    public RemoteRelay() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "RemoteRelay");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The key a connector's offer must carry: the one the address lookup gives for its serial. */
    public static String keyOf(String serial) {
        return Integer.toHexString(serial.hashCode());
    }

    /** The offers waiting for a technician. */
    public synchronized List<Offer> waiting() {
        List<Offer> list = new ArrayList<>();
        for (Offer offer : offers.values()) {
            if (offer.technician == null) {
                list.add(offer);
            }
        }
        return list;
    }

    /** A technician takes the waiting offer of the serial; null when none waits. */
    public synchronized Offer take(String serial, String technician) {
        Offer offer = offers.get(serial);
        if (offer == null || offer.technician != null) {
            return null;
        }
        try {
            send(offer.link, "TAKEN " + technician);
        } catch (IOException gone) {
            offers.remove(serial);
            return null;
        }
        offer.technician = technician;
        return offer;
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
                Socket link = server.accept();
                Thread reader = new Thread(() -> serve(link), "RemoteRelay-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket link) {
        String serial = null;
        try (Socket s = link;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line = in.readLine();
            String[] offer = line == null ? new String[0] : line.split(" ", 4);
            if (offer.length < 3 || !"OFFER".equals(offer[0])) {
                send(s, "REFUSED no offer");
                return;
            }
            if (!keyOf(offer[2]).equals(offer[1])) {
                send(s, "REFUSED wrong key");
                return;
            }
            serial = offer[2];
            synchronized (this) {
                offers.put(serial, new Offer(serial, offer.length > 3 ? offer[3] : "", s));
                send(s, "WAITING");
            }
            while (in.readLine() != null) {
                // the session's traffic ends when the connector closes the link
            }
        } catch (IOException e) {
            // the connector went away
        } finally {
            if (serial != null) {
                synchronized (this) {
                    Offer kept = offers.get(serial);
                    if (kept != null && kept.link == link) {
                        offers.remove(serial);
                    }
                }
            }
        }
    }

    private static void send(Socket link, String line) throws IOException {
        OutputStream out = link.getOutputStream();
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}

package station;

// Stand-in of the inspection test station (the emissions station server) that the app's socket
// client (app.net.DiscoveryClient over MINA, set up on SocketSettingFragment; the exchange of
// app.diagnose3.VehicleSocketClient and HttReporter) talks to. It listens on 127.0.0.1 and reads
// the station protocol of server type 1: JSON messages as UTF-8 text lines ending in CRLF. It keeps
// every message it received and answers as the app's handler expects:
//   ID 2000 (log-in of a scan tool): ID 2000 with login_status "0" when the tool's serial_num is
//       registered at the station, else "1" and the reason in login_message; after a log-in, ID 2001
//       with the vehicles waiting for their check (LicensePlate: LicensePlateNumber, VIN, FuelType);
//   ID 2021 (a vehicle's check result): ID 2021 with Value "1" when it names a waiting vehicle's
//       plate and a VIN, else "0";
//   anything else (the status heartbeat 9011, data streams, fault codes...): kept, not answered.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class TestStationStandIn {

    private static final Gson GSON = new Gson();

    private final ServerSocket server;
    private final AtomicInteger clients = new AtomicInteger();
    private final Set<String> registered = new CopyOnWriteArraySet<>();
    private final List<Map<String, String>> waiting = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();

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

    /** Registers a scan tool (its serial number) at the station. */
    public void register(String serial) {
        registered.add(serial);
    }

    /** Puts a vehicle in the queue of vehicles waiting for their check. */
    public void queue(String plate, String vin, String fuelType) {
        Map<String, String> vehicle = new LinkedHashMap<>();
        vehicle.put("LicensePlateNumber", plate);
        vehicle.put("VIN", vin);
        vehicle.put("FuelType", fuelType);
        waiting.add(vehicle);
    }

    /** The messages the app sent, in order. */
    public List<Map<String, Object>> received() {
        return new ArrayList<>(received);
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
                Thread reader = new Thread(() -> serve(socket), "TestStation-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Map<String, Object> message;
                try {
                    message = GSON.fromJson(line, new TypeToken<Map<String, Object>>() { }.getType());
                } catch (RuntimeException notJson) {
                    continue;
                }
                received.add(message);
                answer(s.getOutputStream(), message);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void answer(OutputStream out, Map<String, Object> message) throws IOException {
        String id = String.valueOf(message.get("ID"));
        if ("2000".equals(id)) {
            String serial = String.valueOf(message.get("serial_num"));
            boolean known = registered.contains(serial);
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("ID", "2000");
            login.put("login_status", known ? "0" : "1");
            login.put("login_message", known ? "ok" : "The scan tool " + serial + " is not registered at this station");
            send(out, login);
            if (known) {
                Map<String, Object> vehicles = new LinkedHashMap<>();
                vehicles.put("ID", "2001");
                vehicles.put("LicensePlate", new ArrayList<>(waiting));
                send(out, vehicles);
            }
        } else if ("2021".equals(id)) {
            boolean taken = false;
            for (Map<String, String> vehicle : waiting) {
                taken |= vehicle.get("LicensePlateNumber").equals(message.get("plate"));
            }
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("ID", "2021");
            receipt.put("Value", taken && message.get("VIN") != null && !"".equals(message.get("VIN")) ? "1" : "0");
            send(out, receipt);
        }
    }

    private static synchronized void send(OutputStream out, Map<String, Object> message) throws IOException {
        out.write((GSON.toJson(message) + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}

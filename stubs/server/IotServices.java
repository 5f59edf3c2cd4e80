package server;

// Stand-in for the maker's device-sharing services on the local server:
//   share_devices.json   the shared connectors (serial -> {"is_busy": 0/1, "auth_code": ...}):
//                        addSharedDevice seeds one, setBusy marks it rented or free.
// Web endpoints (GET KEY/SERIAL/SIGN, SIGN = md5(md5(salt + SERIAL) + yyyy-MM-dd) as the app
// signs it): isShareDevice ({"isShareDevice": ..}) and queryDeviceStatus ({"isBusy": ..}, code
// 1003001 for a connector that is not shared).
// The IoT gateway: a TCP server on 127.0.0.1 that the config key iot_ip_port points at (as
// "127.0.0.1:PORT"). It reads the app's frames (7e, 12-byte head: id, body attribute, BCD
// serial, count; body; xor check; 7e; 7d01/7d02 escapes) and answers: 0100 register -> 8100
// (result 0 and the connector's authentication code; 4 for a connector that is not shared),
// 0102 login -> 8001 (0 with the right code, 2 otherwise), 0002 heartbeat and 0003 logout ->
// 8001 result 0. sendControl pushes an 8900 command (01 enable, 02 lock) to a logged-in
// connector. Replies go out unescaped: the app reads a frame by the length in its head.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class IotServices {
    /** The salt the app signs the share requests with. */
    private static final String SALT = "YOUR_SHARE_DEVICE_SALT";
    private static final Gson GSON = new Gson();
    private static final Type DEVICES = new TypeToken<Map<String, Map<String, Object>>>() { }.getType();

    private final Path devicesFile;
    private final ServerSocket gateway;
    /** The logged-in connectors' links, by serial. */
    private final Map<String, OutputStream> online = new ConcurrentHashMap<>();
    private short sendCount;

    private IotServices(LocalWebServices server) throws IOException {
        this.devicesFile = server.dataDir().resolve("share_devices.json");
        this.gateway = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Adds the share endpoints, starts the IoT gateway and points iot_ip_port at it. */
    public static IotServices install(LocalWebServices server) throws IOException {
        IotServices services = new IotServices(server);
        server.handle("/svc/isShareDevice", services::isShareDevice);
        server.handle("/svc/queryDeviceStatus", services::deviceStatus);
        server.mapValue("iot_ip_port", "127.0.0.1:" + services.gateway.getLocalPort());
        Thread accept = new Thread(services::accept, "iot-gateway");
        accept.setDaemon(true);
        accept.start();
        return services;
    }

    // ---- seeding and control ----

    /** Makes serial a shared connector (free). */
    public synchronized void addSharedDevice(String serial) throws IOException {
        Map<String, Map<String, Object>> devices = read();
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("is_busy", 0);
        device.put("auth_code", UUID.randomUUID().toString().replace("-", ""));
        devices.put(serial, device);
        write(devices);
    }

    /** Marks the shared connector rented (busy) or free. */
    public synchronized void setBusy(String serial, boolean busy) throws IOException {
        Map<String, Map<String, Object>> devices = read();
        Map<String, Object> device = devices.get(serial);
        if (device != null) {
            device.put("is_busy", busy ? 1 : 0);
            write(devices);
        }
    }

    /** Whether serial is logged in on the gateway. */
    public boolean isOnline(String serial) {
        return online.containsKey(serial);
    }

    /** Pushes an 8900 command to the logged-in connector: controlType 1 enables it, 2 locks it. */
    public boolean sendControl(String serial, int controlType) throws IOException {
        OutputStream out = online.get(serial);
        if (out == null) {
            return false;
        }
        byte[] now = bcd(new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date()));
        ByteBuffer body = ByteBuffer.allocate(1 + 6 + 3 + 1 + 6);
        body.put((byte) 1).put(now).put((byte) 0).put((byte) 0).put((byte) 0)
                .put((byte) controlType).put(now);
        send(out, "8900", serial, body.array());
        return true;
    }

    // ---- web endpoints ----

    private Object isShareDevice(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serial = signedSerial(exchange);
        if (serial == null) {
            return LocalWebServices.reply(401, "sign error", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isShareDevice", device(serial) != null);
        return LocalWebServices.reply(0, "ok", data);
    }

    private Object deviceStatus(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serial = signedSerial(exchange);
        if (serial == null) {
            return LocalWebServices.reply(401, "sign error", null);
        }
        Map<String, Object> device = device(serial);
        if (device == null) {
            return LocalWebServices.reply(1003001, "not a shared device", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceType", 0);
        data.put("isBusy", ((Number) device.get("is_busy")).intValue());
        return LocalWebServices.reply(0, "ok", data);
    }

    /** The SERIAL of a .../SERIAL/SIGN path whose sign holds for today, else null. */
    private static String signedSerial(HttpExchange exchange) {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length < 2) {
            return null;
        }
        String serial = parts[parts.length - 2];
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        return md5(md5(SALT + serial) + date).equals(parts[parts.length - 1]) ? serial : null;
    }

    // ---- the IoT gateway ----

    private void accept() {
        while (!gateway.isClosed()) {
            try {
                Socket link = gateway.accept();
                Thread thread = new Thread(() -> serve(link), "iot-link");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket link) {
        String loggedIn = null;
        try (Socket s = link) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] frame;
            while ((frame = readFrame(in)) != null) {
                if (frame.length < 13) {
                    continue;
                }
                String id = hex(frame, 0, 2);
                String serial = hex(frame, 4, 6);
                byte[] count = {frame[10], frame[11]};
                int bodyLength = Math.min((frame[2] & 0x03) << 8 | (frame[3] & 0xFF), frame.length - 13);
                byte[] body = new byte[bodyLength];
                System.arraycopy(frame, 12, body, 0, bodyLength);
                Map<String, Object> device = device(serial);
                switch (id) {
                    case "0100": {
                        byte[] code = device == null ? new byte[0]
                                : String.valueOf(device.get("auth_code")).getBytes(StandardCharsets.US_ASCII);
                        ByteBuffer reply = ByteBuffer.allocate(3 + code.length);
                        reply.put(count).put((byte) (device == null ? 4 : 0)).put(code);
                        send(out, "8100", serial, reply.array());
                        break;
                    }
                    case "0102": {
                        boolean ok = device != null && String.valueOf(device.get("auth_code"))
                                .equals(new String(body, "GBK"));
                        if (ok) {
                            loggedIn = serial;
                            online.put(serial, out);
                        }
                        send(out, "8001", serial, answer(count, "0102", ok ? 0 : 2));
                        break;
                    }
                    case "0002":
                        send(out, "8001", serial, answer(count, "0002", 0));
                        break;
                    case "0003":
                        online.remove(serial);
                        loggedIn = null;
                        send(out, "8001", serial, answer(count, "0003", 0));
                        break;
                    default:
                        // 0001 answers and 0104 parameter lists need no reply
                        break;
                }
            }
        } catch (IOException e) {
            // the link dropped
        } finally {
            if (loggedIn != null) {
                online.remove(loggedIn);
            }
        }
    }

    /** The unescaped bytes between a frame's 7e marks (without them); null at the end of the stream. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != 0x7e);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        while (true) {
            b = in.read();
            if (b < 0) {
                return null;
            }
            if (b == 0x7e) {
                if (frame.size() == 0) {
                    continue;
                }
                return frame.toByteArray();
            }
            if (b == 0x7d) {
                int next = in.read();
                if (next < 0) {
                    return null;
                }
                frame.write(next == 0x02 ? 0x7e : 0x7d);
            } else {
                frame.write(b);
            }
        }
    }

    private static byte[] answer(byte[] count, String requestId, int result) {
        ByteBuffer body = ByteBuffer.allocate(5);
        body.put(count).put(unhex(requestId)).put((byte) result);
        return body.array();
    }

    private void send(OutputStream out, String id, String serial, byte[] body) throws IOException {
        ByteBuffer head = ByteBuffer.allocate(12);
        head.put(unhex(id)).putShort((short) (body.length & 0x3ff)).put(bcd(serial));
        synchronized (this) {
            head.putShort(sendCount++);
        }
        int xor = 0;
        for (byte b : head.array()) {
            xor ^= b;
        }
        for (byte b : body) {
            xor ^= b;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x7e);
        frame.write(head.array());
        frame.write(body);
        frame.write(xor);
        frame.write(0x7e);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    // ---- helpers ----

    private synchronized Map<String, Object> device(String serial) throws IOException {
        return read().get(serial);
    }

    private Map<String, Map<String, Object>> read() throws IOException {
        if (!Files.exists(devicesFile)) {
            return new LinkedHashMap<>();
        }
        try (Reader reader = Files.newBufferedReader(devicesFile, StandardCharsets.UTF_8)) {
            Map<String, Map<String, Object>> devices = GSON.fromJson(reader, DEVICES);
            return devices == null ? new LinkedHashMap<>() : devices;
        }
    }

    private void write(Map<String, Map<String, Object>> devices) throws IOException {
        try (Writer writer = Files.newBufferedWriter(devicesFile, StandardCharsets.UTF_8)) {
            GSON.toJson(devices, writer);
        }
    }

    private static String hex(byte[] bytes, int offset, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            out.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return out.toString();
    }

    private static byte[] unhex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** 12 decimal digits as 6 BCD bytes (zero-padded on the left). */
    private static byte[] bcd(String digits) {
        String s = digits.replaceAll("[^0-9]", "");
        while (s.length() < 12) {
            s = "0" + s;
        }
        return unhex(s.substring(s.length() - 12));
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

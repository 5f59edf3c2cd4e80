package diagnose;

// Stand-in of the device: the diagnostic connector plugged into the vehicle. It listens on a TCP
// port of this machine as the connector's Wi-Fi socket link does; app.device2.DoipSocketDevice
// connects to it when the system property connector.address names it (host:port, e.g. the
// address() of a started stand-in). It reads the app's frames (55 aa, target F0, source F8, two
// length bytes counting counter, command and data, the counter byte, two command bytes, the data,
// the XOR of the bytes from the target on: device.DeviceUtils.buildCommand, comm.Receiver) and
// answers each with the same kind of frame to F8 from F0 that carries the same counter and command.
// Commands (this stand-in's own words):
//   2101 identify: the answer's data is the connector's serial number (ASCII);
//   2102 to a control unit: data = the unit's address (two bytes) and a request; the answer's data
//        is the unit's response, or nothing when no unit has that address;
//   2103 measure the OBD socket: the answer's data is the voltage on pins 1 to 16, two bytes of
//        millivolts each (the "pin" records of vehicle-data.txt).
//   2C2A serial number query, also as one UDP datagram to the same port (the firmware fix asks so
//        on the Wi-Fi link): the answer's data is two status bytes (00 00) and the serial number;
//   2505 switch to the download program (00), 2402 a block of a firmware file (four bytes offset,
//        the bytes; 00 when it follows the blocks before, else 01), 2403 end of the file (four bytes
//        length; 00 when all of it came, and the connector keeps it: firmware()).
// The control units are those of vehicle-data.txt and answer the ISO 14229 services the vehicle
// software uses: 19 02 mask (59 02 mask, then three code bytes and a status byte per stored code),
// 14 FF FF FF (clears the codes: 54), 22 F190 (62 F1 90 and the VIN in ASCII, from the unit of
// the "vin" record), 22 id (62 id, two bytes of the live value at this moment;
// for id 50nn, module nn of the high voltage battery: 62 id, its volts x 100 in two bytes and its
// temperature + 40 in one),
// 01 01 (SAE J1979 monitor status, from a unit with "monitor" records: 41 01, the MIL (bit 7, on while
// a code fails now) with the number of stored codes, then bytes B, C and D of the monitors),
// 31 01 id (starts a routine: 71 01 id), 31 03 id (71 03 id, 01 running, 02 done), 2F id 03 value
// (an actuator takes the state value: 6F id 03 value; 22 id then answers 62 id value), 2F id 00
// (control back to the unit, the actuator takes 0 again: 6F id 00); any other request gets 7F service 11.

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConnectorStandIn {

    public static final int CMD_IDENTIFY = 0x2101;
    public static final int CMD_TO_UNIT = 0x2102;
    public static final int CMD_PIN_VOLTAGES = 0x2103;
    public static final int CMD_SERIAL_QUERY = 0x2C2A;
    public static final int CMD_ENTER_DOWNLOAD = 0x2505;
    public static final int CMD_WRITE_BLOCK = 0x2402;
    public static final int CMD_END_DOWNLOAD = 0x2403;

    private final VehicleData vehicle;
    private final String serialNo;
    private final ServerSocket server;
    private final java.net.DatagramSocket queries;
    /** The firmware file being written in the download program, and the last one written whole. */
    private java.io.ByteArrayOutputStream download;
    private volatile byte[] firmware;
    private final long startNanos = System.nanoTime();
    /** The codes each unit holds now (by address); clearing empties the list. */
    private final Map<Integer, List<VehicleData.Dtc>> storedCodes = new HashMap<>();
    /** When each routine was started (address << 16 | routine id), in nanoseconds. */
    private final Map<Integer, Long> routineStarts = new HashMap<>();
    /** The state each actuator was set to (address << 16 | data id); the others are in state 0. */
    private final Map<Integer, Integer> actuatorStates = new HashMap<>();
    private volatile boolean running = true;
    /** The links open now; close() drops them as an unplugged connector does. */
    private final List<Socket> links = new ArrayList<>();

    private ConnectorStandIn(VehicleData vehicle, String serialNo, int port) throws IOException {
        this.vehicle = vehicle;
        this.serialNo = serialNo;
        for (VehicleData.Ecu ecu : vehicle.systems) {
            storedCodes.put(ecu.address, new ArrayList<>(ecu.dtcs));
        }
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "ConnectorStandIn");
        accept.setDaemon(true);
        accept.start();
        queries = new java.net.DatagramSocket(server.getLocalPort(), InetAddress.getLoopbackAddress());
        Thread query = new Thread(this::queryLoop, "ConnectorStandIn-udp");
        query.setDaemon(true);
        query.start();
    }

    /** Starts a connector with this serial number on port (0: any free port) of 127.0.0.1. */
    public static ConnectorStandIn start(String serialNo, int port) throws IOException {
        return new ConnectorStandIn(VehicleData.load(), serialNo, port);
    }

    /** host:port, the value for the system property connector.address. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** Unplugs the connector: no new link, and the open ones end. */
    public void close() {
        running = false;
        queries.close();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (links) {
            for (Socket s : links) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            links.clear();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                synchronized (links) {
                    links.add(socket);
                }
                Thread link = new Thread(() -> serve(socket), "ConnectorStandIn-link");
                link.setDaemon(true);
                link.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (running) {
                byte[] frame = readFrame(in);
                int counter = frame[6];
                int command = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
                byte[] data = new byte[frame.length - 10];
                System.arraycopy(frame, 9, data, 0, data.length);
                out.write(answerFrame(counter, command, answer(command, data)));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /** The firmware file the download program took last (null: none). */
    public byte[] firmware() {
        return firmware;
    }

    /** Answers each datagram that holds a whole frame with one datagram of the answer frame. */
    private void queryLoop() {
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                java.net.DatagramPacket packet = new java.net.DatagramPacket(buffer, buffer.length);
                queries.receive(packet);
                byte[] frame = readFrame(new java.io.ByteArrayInputStream(buffer, 0, packet.getLength()));
                byte[] data = java.util.Arrays.copyOfRange(frame, 9, frame.length - 1);
                byte[] out = answerFrame(frame[6], ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF),
                        answer(((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF), data));
                queries.send(new java.net.DatagramPacket(out, out.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a datagram without a whole frame
            }
        }
    }

    /** The next whole frame whose check byte is right; other bytes are skipped. */
    private static byte[] readFrame(InputStream in) throws IOException {
        while (true) {
            if (read(in) != 0x55 || read(in) != 0xAA) {
                continue;
            }
            byte[] head = {0x55, (byte) 0xAA, (byte) read(in), (byte) read(in), (byte) read(in), (byte) read(in)};
            int length = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
            byte[] frame = new byte[6 + length + 1];
            System.arraycopy(head, 0, frame, 0, 6);
            for (int i = 6; i < frame.length; i++) {
                frame[i] = (byte) read(in);
            }
            byte check = 0;
            for (int i = 2; i < frame.length - 1; i++) {
                check ^= frame[i];
            }
            if (check == frame[frame.length - 1] && length >= 3) {
                return frame;
            }
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    private static byte[] answerFrame(int counter, int command, byte[] data) {
        int length = 3 + data.length;
        byte[] frame = new byte[6 + length + 1];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) 0xF8;
        frame[3] = (byte) 0xF0;
        frame[4] = (byte) (length >> 8);
        frame[5] = (byte) length;
        frame[6] = (byte) counter;
        frame[7] = (byte) (command >> 8);
        frame[8] = (byte) command;
        System.arraycopy(data, 0, frame, 9, data.length);
        byte check = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    private byte[] answer(int command, byte[] data) {
        if (command == CMD_IDENTIFY) {
            return serialNo.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        }
        if (command == CMD_PIN_VOLTAGES) {
            byte[] out = new byte[32];
            for (int pin = 1; pin <= 16; pin++) {
                Double volts = vehicle.pinVolts.get(pin);
                int millivolts = volts == null ? 0 : (int) Math.round(volts * 1000);
                out[2 * pin - 2] = (byte) (millivolts >> 8);
                out[2 * pin - 1] = (byte) millivolts;
            }
            return out;
        }
        if (command == CMD_SERIAL_QUERY) {
            byte[] serial = serialNo.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            byte[] out = new byte[2 + serial.length];
            System.arraycopy(serial, 0, out, 2, serial.length);
            return out;
        }
        if (command == CMD_ENTER_DOWNLOAD || command == CMD_WRITE_BLOCK || command == CMD_END_DOWNLOAD) {
            return downloadAnswer(command, data);
        }
        if (command == CMD_TO_UNIT && data.length >= 3) {
            VehicleData.Ecu ecu = vehicle.system(((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
            if (ecu == null) {
                return new byte[0];
            }
            byte[] request = new byte[data.length - 2];
            System.arraycopy(data, 2, request, 0, request.length);
            return unitAnswer(ecu, request);
        }
        return new byte[0];
    }

    /** The download program: a file written block by block in order, kept when its length checks. */
    private synchronized byte[] downloadAnswer(int command, byte[] data) {
        if (command == CMD_ENTER_DOWNLOAD) {
            download = new java.io.ByteArrayOutputStream();
            return new byte[]{0};
        }
        int number = data.length < 4 ? -1
                : ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (download == null || number != download.size()) {
            return new byte[]{1};
        }
        if (command == CMD_WRITE_BLOCK) {
            download.write(data, 4, data.length - 4);
            return new byte[]{0};
        }
        firmware = download.toByteArray();
        download = null;
        return new byte[]{0};
    }

    /** What the control unit answers to one request. */
    private synchronized byte[] unitAnswer(VehicleData.Ecu ecu, byte[] request) {
        int service = request[0] & 0xFF;
        List<VehicleData.Dtc> codes = storedCodes.get(ecu.address);
        if (service == 0x01 && request.length >= 2 && request[1] == 0x01 && !ecu.monitors.isEmpty()) {
            boolean mil = false;
            for (VehicleData.Dtc dtc : codes) {
                mil |= (dtc.status & 0x01) != 0;
            }
            int b = 0;
            int supported = 0;
            int incomplete = 0;
            for (VehicleData.Monitor monitor : ecu.monitors) {
                if (monitor.bit < 3) {
                    b |= (1 << monitor.bit) | (monitor.complete ? 0 : 0x10 << monitor.bit);
                } else {
                    supported |= 1 << (monitor.bit - 3);
                    incomplete |= monitor.complete ? 0 : 1 << (monitor.bit - 3);
                }
            }
            return new byte[]{0x41, 0x01, (byte) ((mil ? 0x80 : 0) | Math.min(codes.size(), 0x7F)), (byte) b,
                    (byte) supported, (byte) incomplete};
        }
        if (service == 0x19 && request.length >= 3 && request[1] == 0x02) {
            int mask = request[2] & 0xFF;
            List<VehicleData.Dtc> matching = new ArrayList<>();
            for (VehicleData.Dtc dtc : codes) {
                if ((dtc.status & mask) != 0) {
                    matching.add(dtc);
                }
            }
            byte[] out = new byte[3 + 4 * matching.size()];
            out[0] = 0x59;
            out[1] = 0x02;
            out[2] = (byte) mask;
            for (int i = 0; i < matching.size(); i++) {
                System.arraycopy(VehicleData.encodeDtc(matching.get(i).code), 0, out, 3 + 4 * i, 3);
                out[6 + 4 * i] = (byte) matching.get(i).status;
            }
            return out;
        }
        if (service == 0x14) {
            codes.clear();
            return new byte[]{0x54};
        }
        if (service == 0x22 && request.length >= 3 && (request[1] & 0xFF) == 0x50) {
            VehicleData.Module module = ecu.module(request[2] & 0xFF);
            if (module == null) {
                return new byte[]{0x7F, 0x22, 0x31};
            }
            int centivolts = (int) Math.round(module.volts * 100);
            return new byte[]{0x62, request[1], request[2], (byte) (centivolts >> 8), (byte) centivolts,
                    (byte) (module.celsius + 40)};
        }
        if ((service == 0x22 || service == 0x2F) && request.length >= 3
                && ecu.actuator(((request[1] & 0xFF) << 8) | (request[2] & 0xFF)) != null) {
            VehicleData.Actuator actuator = ecu.actuator(((request[1] & 0xFF) << 8) | (request[2] & 0xFF));
            int key = (ecu.address << 16) | actuator.id;
            if (service == 0x22) {
                return new byte[]{0x62, request[1], request[2], (byte) actuatorStates.getOrDefault(key, 0).intValue()};
            }
            if (request.length == 4 && request[3] == 0x00) {
                actuatorStates.remove(key);
                return new byte[]{0x6F, request[1], request[2], 0x00};
            }
            if (request.length == 5 && request[3] == 0x03 && (request[4] & 0xFF) < actuator.states.length) {
                actuatorStates.put(key, request[4] & 0xFF);
                return new byte[]{0x6F, request[1], request[2], 0x03, request[4]};
            }
            return new byte[]{0x7F, 0x2F, 0x31};
        }
        if (service == 0x22 && request.length >= 3 && (request[1] & 0xFF) == 0xF1 && (request[2] & 0xFF) == 0x90) {
            for (VehicleData.Vin vin : vehicle.vins) {
                if (vin.address == ecu.address) {
                    byte[] ascii = vin.vin.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
                    byte[] out = new byte[3 + ascii.length];
                    out[0] = 0x62;
                    out[1] = request[1];
                    out[2] = request[2];
                    System.arraycopy(ascii, 0, out, 3, ascii.length);
                    return out;
                }
            }
        }
        if (service == 0x22 && request.length >= 3) {
            VehicleData.LiveItem item = ecu.liveItem(((request[1] & 0xFF) << 8) | (request[2] & 0xFF));
            if (item == null) {
                return new byte[]{0x7F, 0x22, 0x31};
            }
            double seconds = (System.nanoTime() - startNanos) / 1e9;
            int raw = item.encode(item.valueAt(seconds));
            return new byte[]{0x62, request[1], request[2], (byte) (raw >> 8), (byte) raw};
        }
        if (service == 0x31 && request.length >= 4) {
            int id = ((request[2] & 0xFF) << 8) | (request[3] & 0xFF);
            VehicleData.Function function = ecu.function(id);
            if (function == null) {
                return new byte[]{0x7F, 0x31, 0x31};
            }
            int key = (ecu.address << 16) | id;
            if (request[1] == 0x01) {
                routineStarts.put(key, System.nanoTime());
                return new byte[]{0x71, 0x01, request[2], request[3]};
            }
            if (request[1] == 0x03) {
                Long started = routineStarts.get(key);
                if (started == null) {
                    return new byte[]{0x7F, 0x31, 0x24};
                }
                boolean done = System.nanoTime() - started >= function.seconds * 1_000_000_000L;
                return new byte[]{0x71, 0x03, request[2], request[3], (byte) (done ? 0x02 : 0x01)};
            }
        }
        return new byte[]{0x7F, (byte) service, 0x11};
    }
}

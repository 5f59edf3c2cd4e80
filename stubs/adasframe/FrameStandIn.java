package adasframe;

// Stand-in of the device: the WA939 ADAS calibration frame on its Wi-Fi. It listens on a TCP port
// of this machine as the frame does; protocol.ProtocolAdapter connects to it when the system
// property adas.device.address names it (host:port, e.g. the address() of a started stand-in).
// Frames travel as codec.MessageCodec puts them (AA 55, length, serial, two-byte function code,
// payload); each request is answered with the function code's top bit set and the same serial,
// with the payloads that app.protocol.resp reads:
//   00 00 handshake: state 1, link quality, protocol 12, the serial (12 bytes), the CPU id (16);
//   00 01 heartbeat: no payload;
//   00 02 versions: a count, then id, length and text of each version;
//   01 00 state: activation 1, the measuring state, Wi-Fi state (1 once a network is set);
//   04 03 Wi-Fi: operate 0 reads the network set on the frame, 1 sets it (state 1);
//   02 00 measure: operate 0x80 | mode stops the running measurement (state 0), operate 0 reads
//         the state, any other operate starts that measurement (1 to 7: state 1, except 2 rolling:
//         state 2; 8 to 12: states 5 to 9); the answer is operate, code 1, 0, the new state.
// Other function codes get no answer (the app's request times out).

import codec.MessageCodec;
import packet.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrameStandIn implements AutoCloseable {
    private final String serial;
    private final ServerSocket server;
    private final MessageCodec codec = new MessageCodec();
    private final Map<Integer, String> versions = new LinkedHashMap<>();
    private volatile String ssid = "";
    private volatile String password = "";
    private volatile byte measureState;
    private volatile Socket client;

    public FrameStandIn(String serial) throws IOException {
        this.serial = serial;
        versions.put(0, "H1.00");
        versions.put(1, "V1.02.003");
        versions.put(2, "F2.10");
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::accept, "frame-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, the value for the system property adas.device.address. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** The network the frame was put on (empty until the app sets one). */
    public String ssid() {
        return ssid;
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                while (true) {
                    Response request = codec.decode(in);
                    byte[] payload = answer(request.header(), ByteBuffer.wrap(request.payload()));
                    if (payload != null) {
                        byte[] header = Response.headerOf(request.header());
                        out.write(codec.encode(new Response(payload, request.getSerial(), header)));
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the app closed the link or the stand-in was closed; wait for the next connection
            }
        }
    }

    private byte[] answer(byte[] header, ByteBuffer in) {
        int code = (header[0] & 0xff) << 8 | (header[1] & 0xff);
        ByteBuffer out = ByteBuffer.allocate(256);
        switch (code) {
            case 0x0000:
                out.put((byte) 1).put((byte) 3).put((byte) 12);
                out.put(Arrays.copyOf(serial.getBytes(StandardCharsets.UTF_8), 12));
                out.put(Arrays.copyOf("CPU0000000000001".getBytes(StandardCharsets.UTF_8), 16));
                break;
            case 0x0001:
                break;
            case 0x0002:
                out.put((byte) versions.size());
                for (Map.Entry<Integer, String> v : versions.entrySet()) {
                    byte[] text = v.getValue().getBytes(StandardCharsets.UTF_8);
                    out.put(v.getKey().byteValue()).put((byte) text.length).put(text);
                }
                break;
            case 0x0100:
                out.put((byte) 1).put(measureState).put((byte) (ssid.isEmpty() ? 0 : 1));
                break;
            case 0x0403: {
                byte operate = in.get();
                if (operate == 1) {
                    ssid = text(in);
                    password = text(in);
                }
                byte[] s = ssid.getBytes(StandardCharsets.UTF_8);
                byte[] p = password.getBytes(StandardCharsets.UTF_8);
                out.put(operate).put((byte) 1).put((byte) 0);
                out.put((byte) s.length).put(s).put((byte) p.length).put(p);
                break;
            }
            case 0x0200: {
                byte operate = in.get();
                int op = operate & 0xff;
                if ((op & 0x80) != 0) {
                    measureState = 0;
                } else if (op == 2) {
                    measureState = 2;
                } else if (op >= 1 && op <= 7) {
                    measureState = 1;
                } else if (op >= 8 && op <= 12) {
                    measureState = (byte) (op - 3);
                }
                out.put(operate).put((byte) 1).put((byte) 0).put(measureState);
                break;
            }
            default:
                return null;
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.get() & 0xff];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        server.close();
        Socket s = client;
        if (s != null) {
            s.close();
        }
    }
}

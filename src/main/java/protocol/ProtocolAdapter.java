package protocol;

import android.util.Log;

import codec.MessageCodec;
import packet.Response;
import transport.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP link to the ADAS device on its Wi-Fi: connects to the device address (system property
 * adas.device.address, host:port, default 192.168.43.1:6000), keeps connecting again every
 * 3 seconds while it is down, and reads the frames with the codec.
 */
public final class ProtocolAdapter extends Transport<Response> {
    private static final String TAG = "ProtocolAdapter";

    private final MessageCodec codec;
    private volatile boolean running;
    private volatile Socket socket;
    private Thread worker;

    public ProtocolAdapter(MessageCodec codec) {
        this.codec = codec;
    }

    private static InetSocketAddress address() {
        String value = System.getProperty("adas.device.address", "192.168.43.1:6000");
        int colon = value.lastIndexOf(':');
        return new InetSocketAddress(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1)));
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        worker = new Thread(this::run, "adas-link");
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        while (running) {
            try (Socket s = new Socket()) {
                s.connect(address(), 3000);
                socket = s;
                notifyState(1);
                InputStream in = s.getInputStream();
                while (running) {
                    Response frame = codec.decode(in);
                    Receiver<Response> r = receiver;
                    if (r != null) {
                        r.onReceive(frame);
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "link down: " + e);
            } finally {
                if (socket != null) {
                    socket = null;
                    notifyState(0);
                }
            }
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void notifyState(int flags) {
        Receiver<Response> r = receiver;
        if (r != null) {
            r.onStateChange(flags);
        }
    }

    @Override
    public synchronized void stop() {
        running = false;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    @Override
    public void send(Response frame) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("device not connected");
        }
        OutputStream out = s.getOutputStream();
        synchronized (this) {
            out.write(codec.encode(frame));
            out.flush();
        }
    }
}

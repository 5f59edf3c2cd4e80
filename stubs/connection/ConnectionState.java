package connection;

// Stand-in for the socket client library's connection (the library is not served by any
// registry): one TCP link to an address over java.net. connect() opens it in the background
// (timeoutMs of the config as the connect timeout); a reader thread cuts the stream into frames
// with the config's reader protocol (header, then the body length it gives, in readByteOrder);
// payloads go out in order on a writer thread, in pieces of at most bufferSize bytes; the
// heartbeat is the PulseManager. The registered listeners hear: onStart (connected),
// onSendFailed (the connect failed), onResult (a payload written), onRequest (a heartbeat
// written), onResponse (a frame read) and onException (the link dropped, with the cause).

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback2.ResultListener;
import app.config.ConnectionConfig;
import app.config.SocketAddress;
import app.packet.RawPacket;
import app.payload.ParsableBytes;
import app.payload.Payload;
import protocol.ReaderProtocol;
import socket.PulseManager;

public final class ConnectionState {
    private final SocketAddress address;
    private volatile ConnectionConfig config;
    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private Socket socket;
    private ExecutorService writer;
    private boolean connecting;

    public ConnectionState(SocketAddress address, ConnectionConfig config) {
        this.address = address;
        this.config = config;
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    /** Uses config from the next connect and frame on. */
    public ConnectionState applyConfig(ConnectionConfig config) {
        this.config = config;
        return this;
    }

    public void registerListener(ResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public PulseManager getPulseManager() {
        return pulseManager;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /** Opens the link in the background; nothing while it is up or being opened. */
    public synchronized void connect() {
        if (connecting || isConnected()) {
            return;
        }
        connecting = true;
        Thread thread = new Thread(this::open, "socket-connect " + address);
        thread.setDaemon(true);
        thread.start();
    }

    private void open() {
        Socket link = new Socket();
        try {
            link.connect(new InetSocketAddress(address.host, address.port), (int) Math.max(0, config.timeoutMs));
        } catch (IOException | RuntimeException e) {
            closeQuietly(link);
            synchronized (this) {
                connecting = false;
            }
            for (ResultListener listener : listeners) {
                listener.onSendFailed(e);
            }
            return;
        }
        synchronized (this) {
            socket = link;
            writer = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "socket-write " + address);
                thread.setDaemon(true);
                return thread;
            });
            connecting = false;
        }
        Thread reader = new Thread(() -> read(link), "socket-read " + address);
        reader.setDaemon(true);
        reader.start();
        for (ResultListener listener : listeners) {
            listener.onStart();
        }
    }

    /** Queues payload for writing; dropped while the link is down. */
    public void send(Payload payload) {
        Socket link;
        ExecutorService queue;
        synchronized (this) {
            link = socket;
            queue = writer;
        }
        if (link == null || queue == null || payload == null) {
            return;
        }
        queue.execute(() -> write(link, payload));
    }

    private void write(Socket link, Payload payload) {
        try {
            byte[] bytes = payload.parse();
            int piece = config.bufferSize > 0 ? config.bufferSize : Math.max(1, bytes.length);
            OutputStream out = link.getOutputStream();
            for (int offset = 0; offset < bytes.length; offset += piece) {
                out.write(bytes, offset, Math.min(piece, bytes.length - offset));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            close(link, e);
            return;
        }
        for (ResultListener listener : listeners) {
            if (payload instanceof ParsableBytes) {
                listener.onRequest((ParsableBytes) payload);
            } else {
                listener.onResult(payload);
            }
        }
    }

    private void read(Socket link) {
        try {
            DataInputStream in = new DataInputStream(link.getInputStream());
            while (true) {
                ReaderProtocol protocol = config.encoder;
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int bodyLength = protocol.getBodyLength(head, config.readByteOrder);
                if (bodyLength < 0) {
                    throw new IOException("frame body length " + bodyLength);
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                RawPacket packet = new RawPacket();
                packet.setHeadBytes(head);
                packet.setBodyBytes(body);
                for (ResultListener listener : listeners) {
                    listener.onResponse(packet);
                }
            }
        } catch (IOException | RuntimeException e) {
            close(link, e);
        }
    }

    /** Drops the link with cause (the heartbeat went unanswered). */
    public void drop(Exception cause) {
        Socket link;
        synchronized (this) {
            link = socket;
        }
        close(link, cause);
    }

    private void close(Socket link, Exception cause) {
        synchronized (this) {
            if (link == null || socket != link) {
                return;
            }
            socket = null;
            if (writer != null) {
                writer.shutdownNow();
                writer = null;
            }
        }
        pulseManager.stop();
        closeQuietly(link);
        for (ResultListener listener : listeners) {
            listener.onException(cause);
        }
    }

    private static void closeQuietly(Socket link) {
        try {
            link.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}

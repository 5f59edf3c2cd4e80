package channel;

import core.Request;
import frame.Frame;
import packet.Response;
import protocol.Packet;
import protocol.ResponseFilter;
import transport.Transport;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request and reply over a transport: each request gets a serial, and send waits for the reply
 * with that serial (or, for a ResponseFilter request, for the reply the filter accepts). Frames
 * without a waiting request are reports and go to the listeners, as do the link changes.
 */
public final class Channel<T extends Transport<Response>> {
    public static final long TIMEOUT = 5000L;

    public final T transport;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextSerial = new AtomicInteger(1);
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();

    public interface Listener {
        /** flags bit 0: the link is up. */
        void onStateChange(int flags);

        void onFrame(Frame frame);
    }

    private static final class Pending {
        final Response request;
        final BlockingQueue<Response> reply = new ArrayBlockingQueue<>(1);

        Pending(Response request) {
            this.request = request;
        }
    }

    public Channel(T transport) {
        this.transport = transport;
        transport.setReceiver(new Transport.Receiver<Response>() {
            @Override
            public void onReceive(Response frame) {
                Pending waiting = frame.getSerial() != 0 ? pending.get(frame.getSerial()) : null;
                if (waiting == null) {
                    Frame report = new Frame(frame.getBytes());
                    for (Listener listener : listeners) {
                        listener.onFrame(report);
                    }
                    return;
                }
                Response reply = frame;
                if (waiting.request instanceof ResponseFilter) {
                    Packet accepted = ((ResponseFilter) waiting.request).filterResponse(frame);
                    if (accepted == null) {
                        return;
                    }
                    reply = (Response) accepted;
                }
                waiting.reply.offer(reply);
            }

            @Override
            public void onStateChange(int flags) {
                for (Listener listener : listeners) {
                    listener.onStateChange(flags);
                }
            }
        });
    }

    public Response send(Request request) throws IOException, InterruptedException, TimeoutException {
        return sendWithTimeout(request, TIMEOUT);
    }

    public Response sendWithTimeout(Request request, long timeoutMillis)
            throws IOException, InterruptedException, TimeoutException {
        int serial = nextSerial.getAndUpdate(s -> s >= 0xffff ? 1 : s + 1);
        Pending waiting = new Pending(request.withSerial(serial));
        pending.put(serial, waiting);
        try {
            transport.send(waiting.request);
            Response reply = waiting.reply.poll(timeoutMillis, TimeUnit.MILLISECONDS);
            if (reply == null) {
                throw new TimeoutException("no reply to " + request);
            }
            return reply;
        } finally {
            pending.remove(serial);
        }
    }
}

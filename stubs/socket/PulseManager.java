package socket;

// Stand-in for the socket client library's heartbeat (the library is not served by any
// registry). pulse() sends pulseMessage now and then every pollIntervalSec seconds of the
// connection's config while the link is up. Each heartbeat counts in lossCount; the app sets it
// back to -1 when the other side answers. A heartbeat due with heartbeatCount of them unanswered
// drops the link instead.

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.ConnectionConfig;
import app.payload.ParsableBytes;
import connection.ConnectionState;

public final class PulseManager {
    /** The heartbeat sent; swapped under this manager's lock. */
    public ParsableBytes pulseMessage;
    /** Heartbeats sent since the last answer, -1 after an answer. */
    public final AtomicInteger lossCount = new AtomicInteger(-1);

    private final ConnectionState connection;
    private ScheduledExecutorService timer;

    public PulseManager(ConnectionState connection) {
        this.connection = connection;
    }

    public synchronized void pulse() {
        if (!connection.isConnected()) {
            return;
        }
        if (timer == null) {
            ConnectionConfig config = connection.getConfig();
            long period = Math.max(1, config.pollIntervalSec) * 1000L;
            timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "socket-pulse");
                thread.setDaemon(true);
                return thread;
            });
            timer.scheduleAtFixedRate(this::beat, period, period, TimeUnit.MILLISECONDS);
        }
        beat();
    }

    private void beat() {
        ParsableBytes message;
        synchronized (this) {
            message = pulseMessage;
        }
        if (message == null || !connection.isConnected()) {
            return;
        }
        if (lossCount.incrementAndGet() >= connection.getConfig().heartbeatCount) {
            connection.drop(new IOException("heartbeat not answered " + connection.getConfig().heartbeatCount + " times"));
            return;
        }
        connection.send(message);
    }

    /** Stops the heartbeats (the link is down). */
    public synchronized void stop() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
        lossCount.set(-1);
    }
}

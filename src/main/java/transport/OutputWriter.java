/*
 * Drains queued payloads onto an OutputStream one at a time. writeNextPacket blocks for the next
 * Payload, sends its bytes in chunks no larger than the session's buffer size, and then reports to
 * the listener. Session, listener and output must be set before the first call.
 */
package transport;

import app.config.ConnectionConfig;
import app.error.TransportException;
import app.listener.SessionListener;
import app.payload.ParsableBytes;
import app.payload.Payload;
import app.payload.PayloadListener;
import app.payload.Session;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public final class OutputWriter
{
    public LinkedBlockingQueue<Payload> queue = new LinkedBlockingQueue<Payload>();
    public volatile Session session;
    public PayloadListener listener;
    public OutputStream output;

    public final boolean writeNextPacket() throws RuntimeException
    {
        Payload payload = null;
        try {
            // Blocks until a payload is queued. An interrupt leaves payload null, and the method
            // then returns false without writing.
            payload = queue.take();
        } catch (InterruptedException ignored) {}
        int offset = 0;
        if (payload != null) {
            try {
                final byte[] requestBytes = payload.parse();
                // The session must be a ConnectionConfig, and the listener must be a
                // SessionListener. A failed cast is wrapped in TransportException like any other
                // error in this block.
                int packetSize = ((ConnectionConfig) session).bufferSize;
                byte[] device;
                int bytesRemaining = requestBytes.length, smallerSize;
                // Write buffer to output
                ByteBuffer buffer = ByteBuffer.allocate(packetSize);
                buffer.order(((ConnectionConfig) session).readByteOrder);
                while (bytesRemaining > 0) {
                    // Example: 10 bytes with bufferSize 4 are sent as 4, 4 and 2 bytes, and each
                    // chunk is flushed. An empty payload writes nothing but still notifies the
                    // listener.
                    smallerSize = Math.min(packetSize, bytesRemaining);
                    ((Buffer) buffer).clear();
                    ((Buffer) buffer).rewind();
                    buffer.put(requestBytes, offset, smallerSize);
                    ((Buffer) buffer).flip();
                    device = new byte[smallerSize];
                    buffer.get(device);
                    output.write(device);
                    output.flush();
                    offset += smallerSize;
                    bytesRemaining -= smallerSize;
                }
                if (payload instanceof ParsableBytes) {
                    ((SessionListener) listener).onAction("action_pulse_request", payload);
                } else {
                    ((SessionListener) listener).onAction("action_write_complete", payload);
                }
            } catch (Exception ex) {
                throw new TransportException(ex);
            }
            return true;
        }
        return false;
    }
}

package transport;

import java.io.IOException;

/**
 * The link that carries the frames of a device (see channel.Channel): it sends frames and hands
 * each frame it receives, and each change of the link (flags bit 0: up), to its receiver.
 */
public abstract class Transport<R> {

    public interface Receiver<R> {
        void onReceive(R frame);

        void onStateChange(int flags);
    }

    protected volatile Receiver<R> receiver;

    public void setReceiver(Receiver<R> receiver) {
        this.receiver = receiver;
    }

    /** Opens the link (and keeps it open) in the background. */
    public abstract void start();

    public abstract void stop();

    public abstract void send(R frame) throws IOException;
}

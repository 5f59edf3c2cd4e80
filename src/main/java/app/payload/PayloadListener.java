package app.payload;

/**
 * Receiver of what a transport's reader (transport.InputReader) and writer
 * (transport.OutputWriter) do with the payloads of a session.
 */
public interface PayloadListener {
}

package tor.reader;

import java.nio.ByteBuffer;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 * Reads a directory document from its bytes.
 */
public final class DocumentReader {
    public final ByteBuffer buffer;

    public DocumentReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}

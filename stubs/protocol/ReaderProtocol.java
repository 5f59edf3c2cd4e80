package protocol;

// Stand-in for the socket client library's reader protocol (the library is not served by any
// registry): how the reader cuts the byte stream into frames.

import java.nio.ByteOrder;

public interface ReaderProtocol {
    /** Bytes of a frame's header, read first. */
    int getHeaderLength();

    /** Bytes of the body that follows the header, read from the header in the link's byte order. */
    int getBodyLength(byte[] header, ByteOrder order);
}

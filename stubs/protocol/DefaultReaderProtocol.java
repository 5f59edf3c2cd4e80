package protocol;

// Stand-in for the socket client library's default reader protocol (the library is not served by
// any registry): a 4-byte header holding the body length as an int.

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DefaultReaderProtocol implements ReaderProtocol {
    @Override
    public int getHeaderLength() {
        return 4;
    }

    @Override
    public int getBodyLength(byte[] header, ByteOrder order) {
        if (header == null || header.length < getHeaderLength()) {
            return 0;
        }
        return ByteBuffer.wrap(header).order(order).getInt();
    }
}

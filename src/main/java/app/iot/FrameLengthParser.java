package app.iot;

import java.nio.ByteOrder;

import protocol.ReaderProtocol;

public final class FrameLengthParser implements ReaderProtocol {
   @Override
   public final int getHeaderLength() {
      return 13;
   }

   // The body length is taken from header bytes 3 and 4
   @Override
   public final int getBodyLength(byte[] header, ByteOrder order) {
      // The result counts two bytes more than the value encoded in the header, and the header must
      // hold at least 5 bytes.
      return ((header[3] & 0xFF) << 8 | (header[4] & 0xFF)) + 2;
   }
}

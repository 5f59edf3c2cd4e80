package security;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/**
 * Fills output[0, length) with T(1) | T(2) | ... | T(n). The first n blocks of output are written
 * in order; a length of 0 gives n = 0 and writes nothing.
 */
public final class Hkdf {
  public static void expand(Mac hmac, byte[] info, byte[] output, int length)
      throws GeneralSecurityException {
    final int hashLength = hmac.getMacLength();

    // the number of blocks has to fit into the 32-bit counter
    if (length > (Math.pow(2.0, 32.0) - 1.0) * hashLength) {
      throw new GeneralSecurityException("Requested key length too long");
    }
    byte[] Ti = new byte[hashLength];
    byte[] block = new byte[info.length + 4];
    int n = (int) Math.ceil(length / (double) hashLength);
    // Bytes copied from the last block. For example, length 42 with a 32-byte MAC gives n = 2 and
    // offset 10.
    int offset = length - (n - 1) * hashLength;

    // output = T(1) | T(2) | ... | T(n), the last block cut to the requested length
    for (int i = 1; i <= n; i++) {
      // block = info | 32-bit big-endian counter i
      System.arraycopy(info, 0, block, 0, info.length);
      byte[] counter = new byte[4];
      counter[0] = (byte) ((i >> 24) & 0xff);
      counter[1] = (byte) ((i >> 16) & 0xff);
      counter[2] = (byte) ((i >> 8) & 0xff);
      counter[3] = (byte) ((i >> 0) & 0xff);
      System.arraycopy(counter, 0, block, info.length, 4);

      // T(i) = HMAC(info | i)
      hmac.update(block);
      // Mac.doFinal resets the Mac, so each block starts from a fresh state.
      hmac.doFinal(Ti, 0);

      System.arraycopy(Ti, 0, output, (i - 1) * hashLength, (i == n) ? offset : hashLength);
    }
  }
}

package encoding;

import java.io.OutputStream;

/** Writes a value to a stream; getId names the encoding, reset drops what an earlier call kept. */
public interface OutputEncoder<T> {
    boolean encode(T value, OutputStream out);

    String getId();

    void reset();
}

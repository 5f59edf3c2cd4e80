package d8;

import f8.j_2;

import java.io.IOException;

/**
 * Stand-in: Glide 3's ResourceDecoder under its minified name (Glide 3 is not in the build).
 * a(source, width, height) is decode.
 */
public interface d_2<T, Z> {
    j_2<Z> a(T source, int width, int height) throws IOException;

    String getId();
}

package v8;

import d8.a_2;
import d8.d_2;
import d8.e_2;

import java.io.File;

/**
 * Stand-in: Glide 3's DataLoadProvider under its minified name (Glide 3 is not in the build):
 * d() the cache decoder, c() the source decoder, a() the source encoder, getEncoder().
 */
public interface b_2<T, Z> {
    d_2<File, Z> d();

    d_2<T, Z> c();

    a_2<T> a();

    e_2<Z> getEncoder();
}

package f8;

/**
 * Stand-in: Glide 3's Resource under its minified name (Glide 3 is not in the build: Glide 4 holds
 * the same package). A decoded value, its size in bytes, and recycle() as a().
 */
public interface j_2<Z> {
    Z get();

    int getSize();

    void a();
}

package d8;

/**
 * Stand-in: Glide 3's Encoder under its minified name (Glide 3 is not in the build: Glide 4 holds
 * the same package). The callers only hand it on, so it has no members.
 */
public interface a_2<T> {
}

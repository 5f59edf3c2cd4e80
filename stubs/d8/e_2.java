package d8;

/**
 * Stand-in: Glide 3's ResourceEncoder (an Encoder of a Resource) under its minified name.
 */
public interface e_2<T> extends a_2<f8.j_2<T>> {
}

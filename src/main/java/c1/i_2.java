package c1;

/**
 * The stream encoder that file/decode hands on (Glide 3's StreamEncoder).
 */
public final class i_2 implements d8.a_2<java.io.InputStream> {
}

package c1;

import kotlin.comparisons.ComparisonsKt;

/**
 * Null-safe comparison of two values; the same minified name is also the stream encoder that
 * file/decode hands on (Glide 3's StreamEncoder).
 */
public final class i_2 implements d8.a_2<java.io.InputStream> {

    /** Negative, 0 or positive as a is less, equal or greater; null sorts first. */
    public static <T extends Comparable<?>> int o(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}

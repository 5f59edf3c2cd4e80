package c1;

import kotlin.comparisons.ComparisonsKt;

/**
 * Null-safe comparison of two values.
 */
public final class i_2 {

    /** Negative, 0 or positive as a is less, equal or greater; null sorts first. */
    public static <T extends Comparable<?>> int o(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}

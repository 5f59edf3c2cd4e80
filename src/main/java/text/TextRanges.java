package text;

/**
 * A text range packed in one long: the start in the high 32 bits, the end in the low 32 bits
 * (range.Logger2.pack makes one).
 */
public final class TextRanges {
    private TextRanges() {
    }

    public static int start(long range) {
        return (int) (range >> 32);
    }

    public static int end(long range) {
        return (int) range;
    }

    public static int length(long range) {
        return end(range) - start(range);
    }

    /** Whether the range outer holds all of the range inner. */
    public static boolean contains(long outer, long inner) {
        return start(outer) <= start(inner) && end(inner) <= end(outer);
    }
}

package range;

/** Packs a text range into one long, as text.TextRanges reads it. */
public final class Logger2 {
    private Logger2() {
    }

    public static long pack(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }
}

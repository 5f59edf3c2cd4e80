package graphics;

/** Colours as ARGB values held in a long. */
public final class Colors {
    private Colors() {
    }

    /** The colour with its alpha replaced (0..1). */
    public static long withAlpha(long color, float alpha) {
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (a << 24) | (color & 0xFFFFFFL);
    }
}

package graphics;

/** Blends one ARGB colour over another (source-over). */
public final class ColorBlending {
    private ColorBlending() {
    }

    public static long compositeOver(long foreground, long background) {
        float fa = ((foreground >> 24) & 0xFF) / 255f;
        float ba = ((background >> 24) & 0xFF) / 255f;
        float a = fa + ba * (1 - fa);
        if (a == 0f) {
            return 0L;
        }
        long result = (long) Math.round(a * 255f) << 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
            float f = ((foreground >> shift) & 0xFF) * fa;
            float b = ((background >> shift) & 0xFF) * ba * (1 - fa);
            result |= ((long) Math.round((f + b) / a) & 0xFF) << shift;
        }
        return result;
    }
}

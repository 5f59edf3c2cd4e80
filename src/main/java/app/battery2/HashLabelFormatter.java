package app.battery2;

/**
 * Prefixes "#" to the value truncated toward zero, so 3.9 becomes "#3".
 */
public final class HashLabelFormatter extends dr.c_2 {
    @Override
    public final String a(float value) {
        return new StringBuilder("#").append((int) value).toString();
    }
}

package d;

/**
 * Position of an enum value held as its code (code = position + 1), for switch tables.
 */
public final class a_2 {

    public static int ordinalOf(int code) {
        return code - 1;
    }
}

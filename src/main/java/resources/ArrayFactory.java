package resources;

/**
 * Int-coded enums (code = position + 1, 0 means none): the code list of an enum with a given
 * number of values, and the position of a code.
 */
public final class ArrayFactory {
    private ArrayFactory() {
    }

    /** The codes 1..count in order. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int[] getArray(int count) {
        return values(count);
    }

    public static int[] create(int count) {
        return values(count);
    }

    /** Position of a code; a code of 0 (none) throws, as a null enum would. */
    public static int ordinal(int code) {
        if (code == 0) {
            throw new NullPointerException("code 0 has no position");
        }
        return code - 1;
    }

    public static int indexOf(int code) {
        return ordinal(code);
    }
}

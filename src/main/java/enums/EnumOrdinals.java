package enums;

/**
 * Positions of the kinds a when-mapping table is indexed by, counted from 1: a kind given as an
 * int is its own position, an enum constant is its ordinal + 1. A table for n kinds has n + 1
 * slots (slot 0 unused).
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int kind) {
        return kind;
    }

    public static int ordinal(Enum<?> kind) {
        return kind.ordinal() + 1;
    }

    public static int toIndex(int kind) {
        return kind;
    }

    public static int toIndex(Enum<?> kind) {
        return kind.ordinal() + 1;
    }

    public static int[] values(int count) {
        return new int[count + 1];
    }
}

package textutil;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 */
public final class StringChecker {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

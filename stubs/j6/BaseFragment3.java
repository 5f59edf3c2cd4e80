package j6;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * Text helpers.
 */
public final class BaseFragment3 {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** s cut to max characters with suffix appended when it was longer. */
    public static String truncate(int max, String suffix, String s) {
        return s == null || s.length() <= max ? s : s.substring(0, max) + suffix;
    }
}

package h6;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 */
public final class HostMatcher {
    /** True when host is serviceHost or one of its subdomains, ignoring case. */
    public static boolean matches(String host, String serviceHost) {
        String h = host.toLowerCase(java.util.Locale.US);
        String s = serviceHost.toLowerCase(java.util.Locale.US);
        return h.equals(s) || h.endsWith("." + s);
    }
}

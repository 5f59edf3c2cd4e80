package sign;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The signed-in user and the app key to sign with; empty when nobody is signed in.
 */
public final class SignInfo {
    public String appKey = "";
    public String userId = "";
}

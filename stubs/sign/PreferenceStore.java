package sign;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The app's details that the signing service reads (no members are called).
 */
public class PreferenceStore {
}

package d50;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The page a web view belongs to: the promotion it shows, if any.
 */
public class BaseFragment {
    public String promoId = "";
    public String promoCode = "";
}

package connector;

import android.content.Context;

/**
 * Whether the "link manager" entry (managing the connectors linked to the account) is offered.
 * Product variants hide or lock it; the default build offers it.
 */
public final class LinkSupport {
    private LinkSupport() {
    }

    public static boolean isLinkManagerHidden(Context context) {
        return false;
    }

    public static boolean isLinkManagerLocked(Context context) {
        return false;
    }
}

package app.diagnose.ui;

import java.util.ArrayList;

/**
 * How the live data lists and graphs show the items, shared by every live data screen: the items
 * (by sn) the user pinned to the top, set in bold or in red, and the switches of the refresh.
 */
public final class DataStreamFlags {
    /** Items shown first. */
    public static final ArrayList<Integer> pinnedSns = new ArrayList<>();
    /** Items in bold. */
    public static final ArrayList<Integer> boldSns = new ArrayList<>();
    /** Items in the highlight (red) colour. */
    public static final ArrayList<Integer> highlightSns = new ArrayList<>();
    /** The graphs find their series by the items' sn instead of their place in the list. */
    public static boolean useSerialNumberLookup;
    /** The lists are not redrawn while this is set (e.g. while a menu is open over them). */
    public static boolean refreshSuspended;

    private DataStreamFlags() {
    }
}

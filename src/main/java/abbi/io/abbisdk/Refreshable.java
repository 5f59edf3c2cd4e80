package abbi.io.abbisdk;

/**
 * Implemented by ActivityTracker; LayoutChangeTracker calls it right after scheduling a view
 * rescan.
 */
public interface Refreshable {
    /**
     * Refreshes the UI.
     */
    void refresh();
}

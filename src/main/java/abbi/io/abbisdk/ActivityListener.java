package abbi.io.abbisdk;

/**
 * Told when the layout of the tracked activity changed.
 */
public interface ActivityListener {
    void notifyLayoutChanged();
}

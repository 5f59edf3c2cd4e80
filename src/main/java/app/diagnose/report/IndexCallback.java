package app.diagnose.report;

/**
 * Callback interface for index-based events.
 */
public interface IndexCallback {
    /**
     * The index comes as a plain int; no range is checked here.
     */
    void onIndex(int index);
}

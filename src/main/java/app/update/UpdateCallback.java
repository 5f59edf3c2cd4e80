package app.update;

/**
 * Receives the progress of a device update that UpdateManager drives (the firmware fix page's
 * FileSendFragment.SendCallback).
 */
public interface UpdateCallback {
    /** Progress in percent. */
    void onProgress(int progress);

    /** A status text for the user. */
    void onMessage(String message);

    /** The update failed; a message went to onMessage before. */
    void onFailed();
}

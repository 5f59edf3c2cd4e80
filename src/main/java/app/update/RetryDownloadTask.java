/*
 * Deferred upload: startUpdate posts it 8000 ms ahead in mode 1 with autoRetry on, and it then
 * calls startDownload with the saved path.
 */
package app.update;

public final class RetryDownloadTask implements Runnable {
    public final UpdateManager manager;
    public final String path;

    public RetryDownloadTask(UpdateManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void run() {
        manager.startDownload(path);
    }
}

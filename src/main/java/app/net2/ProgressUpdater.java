/*
 * Posted by DownloadCallback for each chunk read, it sets the owner's progress dialog to a 0 to
 * 100 percentage on the main thread.
 */
package app.net2;

public final class ProgressUpdater implements Runnable {
    public final DownloadCallback downloadCallback;
    public final int progress;

    @Override
    public final void run() {
        downloadCallback.owner.progressDialog.setProgress(progress);
    }

    public ProgressUpdater(DownloadCallback downloadCallback, int progress) {
        this.downloadCallback = downloadCallback;
        this.progress = progress;
    }
}

/*
 * Reports a failed download. When run, it reads the listener from the given DownloadCallback at
 * that moment and calls onFailure on it, or does nothing if the listener is null.
 */
package app.util5;

public final class CallbackRunner implements Runnable {
    public final FileDownloader.DownloadCallback callback;

    public CallbackRunner(FileDownloader.DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileDownloader.DownloadListener2 listener = this.callback.listener;
        if (listener != null) {
            listener.onFailure();
        }
    }
}

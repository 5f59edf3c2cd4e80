package app.util5;

public final class CallbackRunner implements Runnable {
    public final DownloadCallback callback;

    public CallbackRunner(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTask.DownloadListener2 listener = this.callback.listener;
        if (listener != null) {
            listener.onFailure();
        }
    }
}

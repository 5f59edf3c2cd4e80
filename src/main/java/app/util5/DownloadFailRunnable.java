/*
 * Posted to the download Handler to report failure. It calls the callback's listener onFailure
 * unless that listener is null.
 */
package app.util5;

public final class DownloadFailRunnable implements Runnable
{
    public final FileDownloader.DownloadCallback callback;

    public DownloadFailRunnable(FileDownloader.DownloadCallback cb)
    {
        this.callback = cb;
    }

    @Override
    public void run()
    {
        if (callback.listener != null)
        {
            callback.listener.onFailure();
        }
    }
}

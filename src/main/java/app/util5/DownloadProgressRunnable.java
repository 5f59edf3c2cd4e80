/*
 * Posted after each chunk is written to pass the current percentage to the callback's listener.
 * The value is fixed at construction, and a null listener makes it do nothing.
 */
package app.util5;

public final class DownloadProgressRunnable implements Runnable
{
    public final int progress;

    public final FileDownloader.DownloadCallback callback;

    public DownloadProgressRunnable(FileDownloader.DownloadCallback cb, int progress)
    {
        this.callback = cb;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        if (callback.listener != null)
        {
            callback.listener.onProgress(progress);
        }
    }
}

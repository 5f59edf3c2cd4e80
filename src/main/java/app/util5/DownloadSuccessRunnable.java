/*
 * Posted once the temporary file has been renamed. It passes the callback's saveFile path to the
 * listener's onSuccess, and does nothing when the listener is null.
 */
package app.util5;

public final class DownloadSuccessRunnable implements Runnable
{
    public final FileDownloader.DownloadCallback callback;

    public DownloadSuccessRunnable(FileDownloader.DownloadCallback cb)
    {
        this.callback = cb;
    }

    @Override
    public void run()
    {
        if (callback.listener != null)
        {
            callback.listener.onSuccess(callback.saveFile);
        }

    }
}

/*
 * Delivers the file URL to the DownloadCallback's ResponseCallback, with code -1 when the URL is
 * null or empty and 0 otherwise.
 */
package ecu.download;

import android.text.TextUtils;

public final class UrlReadyTask implements Runnable {
    public final DownloadCallback outer;
    public final String url;

    public UrlReadyTask(DownloadCallback downloadCallback, String url) {
        this.outer = downloadCallback;
        this.url = url;
    }

    @Override
    public final void run() {
        this.outer.callback.onResult(TextUtils.isEmpty(this.url) ? -1 : 0, this.url);
    }
}

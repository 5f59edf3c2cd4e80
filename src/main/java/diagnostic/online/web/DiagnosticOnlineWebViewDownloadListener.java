/*
 * Handles WebView download requests by handing the URL to whatever activity can view it, instead
 * of downloading inside the app.
 */
package diagnostic.online.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import logging.Logger2;
import logging.LoggerFactory2;

public class DiagnosticOnlineWebViewDownloadListener implements DownloadListener {
    public static Logger2 log = LoggerFactory2.getLogger(DiagnosticOnlineWebViewDownloadListener.class.getName());

    public final Context context;

    public DiagnosticOnlineWebViewDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        // The check avoids building the long log string when debug logging is off.
        if(log.isDebugEnabled()) {
            log.debug("onDownloadStart: url=" + url + "userAgent=" + userAgent + "contentDisposition=" + contentDisposition + "mimetype=" + mimetype +
                    "contentLength=" + contentLength);
        }
        // ACTION_VIEW on the parsed URL lets the system choose the handler; user agent, MIME type
        // and length are only logged.
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(downloadIntent);
        } catch (ActivityNotFoundException e) {
            log.debug("onDownloadStart: no activity to handle url=" + url);
        }
    }
}

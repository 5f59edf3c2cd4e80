/*
 * When run, asks WebRemoteManager.instance to open the stored URL as a report page in
 * ReportShowActivity.
 */
package app.listener;

import com.renvenix.x431pro.activity.ReportShowActivity;

public final class OpenUrlRunnable implements Runnable {
    public final String url;

    @Override
    public final void run() {
        Class<ReportShowActivity> cls = ReportShowActivity.class;
        WebRemoteManager.instance.openReportPage(url, cls);
    }

    public OpenUrlRunnable(String url) {
        this.url = url;
    }
}

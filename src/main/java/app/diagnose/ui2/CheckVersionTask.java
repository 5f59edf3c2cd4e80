/*
 * Uploads the report for one software id on whichever thread runs it, building a fresh uploader
 * from the owner's context each time. When the returned status is not "201", or the request fails,
 * it writes a local temp text through the owner instead.
 */
package app.diagnose.ui2;

import http.RequestException;
import app.report3.ReportUploader;

import java.io.IOException;

public final class CheckVersionTask implements Runnable {

    public final ReportShowFragment owner;
    public final String softId;

    public CheckVersionTask(ReportShowFragment owner, String softId) {
        this.owner = owner;
        this.softId = softId;
    }

    @Override
    public final void run() {
        ReportUploader uploader = new ReportUploader(owner.mContext);
        try {
            String status = uploader.postJson(softId);
            // Keep a local copy when the upload was not accepted
            if (!status.equalsIgnoreCase("201"))
                ReportShowFragment.writeTempTxt(owner, softId);
        } catch (RequestException | IOException e) {
            // A failed request or an I/O error takes the same fallback as a rejected status.
            e.printStackTrace();
            ReportShowFragment.writeTempTxt(owner, softId);
        }
    }
}

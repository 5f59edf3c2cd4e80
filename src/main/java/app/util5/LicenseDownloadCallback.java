/*
 * Receives the license download result for a SoftDownloadHelper and reports it to the user through
 * that helper's result dialog. A failure is also reported to LicenseReporter with code 4 and the
 * serial number.
 */
package app.util5;

import com.renvenix.x431.R;

import logging.Logger2;
import app.callback.ResponseCallback;

/**
 * LISENCE下载结果回调
 */

public final class LicenseDownloadCallback implements ResponseCallback {

    public final SoftDownloadHelper owner;

    /**
     * 构造器
     *
     * @param owner 所属对象
     */
    public LicenseDownloadCallback(SoftDownloadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int state, int ret, int code, String action, Object dataObject) {
        String message;
        // Dismissed before branching so the loading dialog closes for every outcome. This relies
        // on the helper having created progressDialog before starting the license download.
        owner.progressDialog.dismiss();
        // Only state 4 counts as success, and every other state takes the failure branch.
        if (state == 4) {
            Logger2.info("devtag", "下载LISENCE完成");
            // The "ECUAID" item, matched ignoring case, gets the files-updated message instead of
            // the named-software message.
            if ("ECUAID".equalsIgnoreCase(owner.softId)) {
                message = owner.activity.getString(R.string.update_files_finished);
            } else {
                message = owner.activity.getString(R.string.soft_download_ok_tip, owner.softName);
            }
            owner.showResultDialog(message, true);
        } else {
            LicenseReporter.report(4, owner.serialNo);
            Logger2.info("devtag", "下载LISENCE失败");
            message = owner.activity.getString(R.string.soft_download_tip, owner.softName);
            owner.showResultDialog(message, false);
        }
    }

}

/*
 * Turns download callbacks into messages on a SyteVexManager's handler. Failures post message 10
 * carrying a localized text, and a finished download with result 0 posts message 11. A result of
 * -200 selects the low storage text; other non-zero results use a text that includes the owner's
 * softPackageId.
 */
package tpms;

import android.os.Message;

import com.renvenix.x431.R;

import download.DocViewer;

import logging.Logger2;

public final class SyteVexDownloadListener extends DocViewer {

    public final SyteVexManager owner;

    public SyteVexDownloadListener(SyteVexManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadError(String fileName, int resultCode) {
        // Logs every error callback's result code before deciding which message to send.
        Logger2.debug("ykw", "onDownloadResult" + resultCode);
        // -200 is handled before the general non-zero case so it gets the storage text instead of
        // the generic download text.
        if (resultCode == -200) {
            Message.obtain(owner.handler, 10,
                    owner.context.getString(R.string.txt_less_storage_space)).sendToTarget();
        } else if (resultCode != 0) {
            Message.obtain(owner.handler, 10,
                    owner.context.getString(R.string.soft_download_tip, owner.softPackageId)).sendToTarget();
        }
    }

    @Override
    public final void onDownloadFinished(String fileName, int resultCode) {
        // Any non-zero finish code, including -200, gets the generic download text here.
        if (resultCode == 0) {
            owner.handler.sendEmptyMessage(11);
        } else {
            Message.obtain(owner.handler, 10,
                    owner.context.getString(R.string.soft_download_tip, owner.softPackageId)).sendToTarget();
        }
    }

    /**
     * Nothing is reported when a download starts.
     */
    @Override
    public final void onDownloadStarted() {
    }
}

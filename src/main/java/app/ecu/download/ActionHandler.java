/*
 * Dispatches numeric messages posted for the download dialog. Codes 7, 8 and 9 only switch the
 * dialog's displayed state. The other codes fill fields on a report uploader and fire one of its
 * request codes, or ask it for a message record. Each branch that calls sendRequest checks
 * connectivity first and shows the dialog's network error instead of sending. A new uploader is
 * built for every message, so fields set on it never carry over to the next message.
 */
package app.ecu.download;

import android.os.Handler;
import android.os.Message;

import app.util5.NetworkUtils;
import prefs.PreferenceHelper;

public final class ActionHandler extends Handler {
    public final EcuDownloadDialog2 owner;

    public ActionHandler(EcuDownloadDialog2 dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Built from the dialog's context and self reference on every call, even for state-only or
        // unknown codes, and dropped when the method returns.
        EcuReportUploader reportUploader = new EcuReportUploader(owner.context, owner.self);
        switch (msg.what) {
            case 2:
                if (NetworkUtils.isAvailable(owner.context)) {
                    // Copies the stored service language preference (empty string if unset) into
                    // the uploader's vin field before request 500.
                    reportUploader.vin = PreferenceHelper.getInstance(owner.getContext()).getStringOrDefault("GWMECU_SERVICE_LANGUAGE", "");
                    reportUploader.sendRequest(500);
                } else {
                    owner.showNetworkError();
                }
                break;
            // Codes 7, 8 and 9 map to dialog states 10, 9 and 11 respectively; they send nothing,
            // so they skip the connectivity check.
            case 7:
                owner.showState(10);
                break;
            case 8:
                owner.showState(9);
                break;
            case 9:
                owner.showState(11);
                break;
            case 1:
                if (NetworkUtils.isAvailable(owner.context)) {
                    reportUploader.sendRequest(502);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 3:
                if (NetworkUtils.isAvailable(owner.context)) {
                    // The dialog must have a selected program here, because its id becomes the
                    // file id for request 501.
                    reportUploader.fileId = owner.selectedProgram.getId();
                    reportUploader.sendRequest(501);
                } else {
                    owner.showNetworkError();
                }
                break;
            // Codes 4, 5 and 6 differ only in the record type they pass ("1", "2", "3"). They need
            // both fileInfo and selectedProgram set on the dialog, and they make no connectivity
            // check.
            case 4:
                reportUploader.requestMessageRecord("1", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 5:
                reportUploader.requestMessageRecord("2", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 6:
                reportUploader.requestMessageRecord("3", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 10:
                if (NetworkUtils.isAvailable(owner.context)) {
                    // VIN and ECU code both come from the dialog's ecuConfig, which must be set
                    // before code 10 is posted.
                    String vin = owner.ecuConfig.getVin();
                    String ecuCode = owner.ecuConfig.getECUCode();
                    reportUploader.ecuInfo = vin;
                    reportUploader.ecuConfig = ecuCode;
                    reportUploader.sendRequest(505);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 11:
                if (NetworkUtils.isAvailable(owner.context)) {
                    // Codes 11 and 12 send a fixed ecuInfo value instead of one from the dialog's
                    // config.
                    reportUploader.ecuInfo = "LGWDBF1A2KB000005";
                    reportUploader.sendRequest(507);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 12:
                if (NetworkUtils.isAvailable(owner.context)) {
                    reportUploader.ecuInfo = "LGWEF4A50KF000001";
                    reportUploader.sendRequest(509);
                } else {
                    owner.showNetworkError();
                }
                break;
        }
    }
}

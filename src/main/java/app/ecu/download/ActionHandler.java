package app.ecu.download;

import android.os.Handler;
import android.os.Message;

import net.NetworkHelper;
import prefs.PreferenceHelper;

public final class ActionHandler extends Handler {
    public final EcuDownloadDialog2 owner;

    public ActionHandler(EcuDownloadDialog2 dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        EcuReportUploader reportUploader = new EcuReportUploader(owner.hostContext, owner.self);
        switch (msg.what) {
            case 2:
                if (NetworkHelper.isAvailable(owner.hostContext)) {
                    reportUploader.vin = PreferenceHelper.getInstance(owner.getContext()).getStringOrDefault("GWMECU_SERVICE_LANGUAGE", "");
                    reportUploader.sendRequest(500);
                } else {
                    owner.showNetworkError();
                }
                break;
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
                if (NetworkHelper.isAvailable(owner.hostContext)) {
                    reportUploader.sendRequest(502);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 3:
                if (NetworkHelper.isAvailable(owner.hostContext)) {
                    reportUploader.fileId = owner.selectedProgram.getId();
                    reportUploader.sendRequest(501);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 4:
                reportUploader.reportDownloadState("1", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 5:
                reportUploader.reportDownloadState("2", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 6:
                reportUploader.reportDownloadState("3", owner.fileInfo.getId(), owner.selectedProgram.getCarType());
                break;
            case 10:
                if (NetworkHelper.isAvailable(owner.hostContext)) {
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
                if (NetworkHelper.isAvailable(owner.hostContext)) {
                    reportUploader.ecuInfo = "LGWDBF1A2KB000005";
                    reportUploader.sendRequest(507);
                } else {
                    owner.showNetworkError();
                }
                break;
            case 12:
                if (NetworkHelper.isAvailable(owner.hostContext)) {
                    reportUploader.ecuInfo = "LGWEF4A50KF000001";
                    reportUploader.sendRequest(509);
                } else {
                    owner.showNetworkError();
                }
                break;
        }
    }
}

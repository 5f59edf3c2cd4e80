package app.diagnose4;

import android.content.Context;
import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import app.vehicle.HealthReportDataManager;

import http.ResponseCallback;
import logging.Logger2;

/**
 * Before a health-check diagnosis of a package starts: merges the vehicle details (with the engine
 * models and fuel types found for the VIN) into the session and uploads them as the vehicle-info
 * report. The callback gets code 0 when the upload went through, otherwise the upload's failure
 * code; the loading dialog is dismissed either way.
 */
public final class DensoUploadTask implements Runnable {
    public final DensoHealthManager manager;
    public final String packageId;
    public final Context context;
    public final ResponseCallback callback;

    public DensoUploadTask(DensoHealthManager manager, String packageId, Context context, ResponseCallback callback) {
        this.manager = manager;
        this.packageId = packageId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.packageId = packageId;
        // The plate's cloud diagnosis starts here with no health session: it is made for the VIN
        // queried, as the health pages make it (DensoHealthManager.startDiagnoseFragment).
        if (manager.diagSession == null) {
            manager.diagSession = new HealthReportDataManager(DensoHealthManager.appContext, manager.lastCheckTime);
            manager.diagSession.setVehicleInfo(manager.vin, manager.lastCheckTime);
        }
        manager.buildVehicleInfo();
        Logger2.debug("haizhi", "denso upload vehicle info, package:" + packageId);
        // The upload shows a dialog and reports on the main thread, so it is started there.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                manager.uploadVehicleInfo(new ResultListener() {
                    @Override
                    public void onResult(int result) {
                        finish(result == 0 ? -1 : result, null);
                    }

                    @Override
                    public void onData(Bundle data) {
                        finish(0, data);
                    }
                });
            }
        });
    }

    private void finish(int code, Object result) {
        LoadingDialog.dismissCurrent(context);
        if (callback != null) {
            callback.onResult(code, result);
        }
    }
}

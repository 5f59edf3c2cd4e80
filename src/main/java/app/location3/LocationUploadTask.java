package app.location3;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.bigData.BigDataUploadWorker;

import app.bigdata.BigDataModel;
import app.monitor.AppMonitorUploader;
import http.RequestException;

/**
 * Sends one big-data event, located, to the app monitor service; debug builds also append it to
 * the local test file.
 */
public final class LocationUploadTask implements Runnable {
    public final BigDataUploadWorker worker;
    public final BigDataModel model;

    public LocationUploadTask(BigDataUploadWorker worker, BigDataModel model) {
        this.worker = worker;
        this.model = model;
    }

    @Override
    public final void run() {
        BigDataUploadWorker.writeDataToFile(worker, model);
        if (model.getLocationInfo() == null) {
            return;
        }
        try {
            new AppMonitorUploader(GDApplication.appContext).uploadMonitorData(model);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}

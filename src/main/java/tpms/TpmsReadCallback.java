/*
 * Handles the outcome of a TPMS device read. On success it parses soft info from the first entry
 * in AppCleaner's device list, stores the package id and description for the serial number in
 * ConfigStore, and passes them to the listener. An empty list, unparsable data or a read failure
 * calls onFailure instead. Every path then resets ScreenTracker to state 0 and releases
 * AppCleaner.
 */
package tpms;

import app.device2.AppCleaner;
import app.device2.ConfigStore;
import app.model2.ScreenTracker;

import bean.SoftInfoBean;

import download.BinDownloader;

import connection.DeviceEntry;
import connection.ReadCallback;

import java.util.List;

public final class TpmsReadCallback implements ReadCallback {
    public final ConfigStore storage;
    public final String serialNo;
    public final TpmsUtils.TpmsResultListener listener;

    public TpmsReadCallback(ConfigStore storage, String serialNo, TpmsUtils.TpmsResultListener listener) {
        this.storage = storage;
        this.serialNo = serialNo;
        this.listener = listener;
    }

    @Override
    public final void onReadSuccess() {
        // The device list is read from the AppCleaner singleton, so it must still hold the read
        // result when this runs.
        List<DeviceEntry> packets = AppCleaner.getInstance().devices;
        if (packets.size() > 0) {
            // Only the first entry is used; further entries are ignored.
            SoftInfoBean info = BinDownloader.parseSoftInfo(packets.get(0).getPhysics());
            if (info != null) {
                // Values are stored before the listener is called, so the listener can read them
                // back from storage.
                storage.setSoftPackageId(serialNo, info.softPackageId);
                storage.setPackageDesc(serialNo, info.packageDesc);
                listener.onSuccess(info.softPackageId, info.packageDesc);
            } else {
                listener.onFailure();
            }
        } else {
            listener.onFailure();
        }
        // Runs after both branches, so state is reset whether the listener got success or failure.
        ScreenTracker.setState(0);
        // Releasing last keeps the device list available for the parsing above.
        AppCleaner.getInstance().release();
    }

    @Override
    public final void onReadFailed() {
        listener.onFailure();
        ScreenTracker.setState(0);
        AppCleaner.getInstance().release();
    }
}

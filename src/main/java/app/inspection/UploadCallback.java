/*
 * Listener for ChecklistBuilder's work order sync. onResult ignores every code, and onData
 * schedules RetryRunnable two seconds later on the registry's handler, but only while a dialog
 * listener is registered.
 */
package app.inspection;

import android.os.Bundle;
import android.os.Handler;

import app.net2.ResultListener;
import app.workorder.WorkOrderManager;

public final class UploadCallback implements ResultListener {
    public final InspectionItemRegistry loader;

    public UploadCallback(InspectionItemRegistry inspectionItemRegistry) {
        loader = inspectionItemRegistry;
    }

    @Override
    public void onResult(int resultCode) {
    }

    @Override
    public void onData(Bundle data) {
        if (WorkOrderManager.getInstance().dialogListener != null) {
            if (loader.handler == null) {
                loader.handler = new Handler();
            }

            // postDelayed only queues the runnable; RetryRunnable runs on the handler's Looper
            // thread, not on this new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loader.handler.postDelayed(new RetryRunnable(), 2 * 1000);
                }
            }).start();
        }
    }
}

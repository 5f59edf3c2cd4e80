/*
 * Keeps the arguments of a request sent to the upgrade screen. When the download-finished event
 * arrives, it calls dispatchResult again with code 1 and "download finish", 400 ms later.
 */
package app.adas;

import android.os.Handler;

import event.EventListener;

public final class DownloadFinishListener implements EventListener {

    public final String serialNo;
    public final String adasName;
    public final int showFlag;
    public final int funType;
    public final AdasDataManager.ResultCallback callback;
    public final AdasDataManager manager;

    public DownloadFinishListener(AdasDataManager manager, String serialNo, String adasName, int showFlag, int funType, AdasDataManager.ResultCallback callback) {
        this.manager = manager;
        this.serialNo = serialNo;
        this.adasName = adasName;
        this.showFlag = showFlag;
        this.funType = funType;
        this.callback = callback;
    }

    @Override
    public void onEvent(Object sender, int eventCode, Object... args) {
        // download finished event
        if (eventCode == 10066325) {
            // The no-argument Handler binds to the calling thread's Looper, so onEvent must run on
            // a thread that has one; the delay postpones the dispatch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.dispatchResult(serialNo, adasName, showFlag, funType, 1, "download finish", callback);
                }
            }, 400);
        }
    }
}

/*
 * A background loop that, while progress is 3 and the update is not stopped, turns the waiting
 * time after an upload into regular progress messages. Once the counter passes a mode-dependent
 * threshold it calls checkUpdateState on each pass to reconnect and query the version. If elapsed
 * reaches the timeout it reports TIMEOUT instead. The handler ends the loop by moving progress off
 * 3.
 */
package app.update;

import android.os.Handler;

import device.DeviceUtils;
import device.SocketLog;

public final class UpdateMonitor implements Runnable {
    public final UpdateManager manager;

    public UpdateMonitor(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Mode 1 uses step 10, SmartLinkC devices step 1 and all others step 2. With
            // configure's intervals this gives 9000 ms, 9000 ms and 6000 ms sleeps.
            UpdateManager.ProgressState state = manager.new ProgressState(manager.pollIntervalMs);
            if (manager.mode == UpdateManager.MODE_SMARTBOX_UPDATE) {
                state.setStep(10);
            } else if (DeviceUtils.isSmartLinkC(manager.hostActivity, manager.serialNo)) {
                state.setStep(1);
            } else {
                state.setStep(2);
            }
            final int ZERO_INDEX = UpdateManager.ZERO_INDEX;
            if (SocketLog.verboseEnabled)
                SocketLog.logDebug("g", String.format("UpdateMonitor  timeDiffMillis =%d,timeDiff=%d,processDiff=%d",
                        state.sleepMillis, state.timeStep, state.progressStep));
            // Ends once the handler moves progress off 3, on success, query failure or timeout, or
            // once the stop flag is set.
            while (manager.getProgress() == UpdateManager.PROGRESS_MASTER_INIT && !manager.isStopped()) {
                Thread.sleep(state.sleepMillis);
                if (manager.isStopped()) {
                    break;
                }
                state.progress += state.progressStep;
                state.elapsed += state.timeStep;

                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", "UpdateMonitor  timeOut =" + state.elapsed + " TIMEOUT= " + state.timeoutMillis);

                if (manager.handler != null) {
                    Handler handler = manager.handler;
                    handler.sendMessage(handler.obtainMessage(UpdateManager.MSG_UPDATE_UPDATE_PROGRESS, state.progress));
                }
                // The timeout check comes first, and TIMEOUT is sent only while progress is still
                // 3. Otherwise the version check starts at 40 in mode 1 (fourth pass at step 10,
                // elapsed 36 of 90) or at 76 elsewhere (38th pass at step 2, elapsed 228 of 300).
                // It repeats on later passes while progress stays 3.
                if (state.elapsed >= state.timeoutMillis) {
                    if (manager.getProgress() == UpdateManager.PROGRESS_MASTER_INIT) {
                        manager.handler.sendEmptyMessage(UpdateManager.MSG_UPDATE_UPDATE_TIMEOUT);
                    }
                } else if ((manager.mode == UpdateManager.MODE_SMARTBOX_UPDATE && state.progress >= 40 && manager.getProgress() == UpdateManager.PROGRESS_MASTER_INIT)
                        || (manager.mode != UpdateManager.MODE_SMARTBOX_UPDATE && state.progress >= 76 && manager.getProgress() == UpdateManager.PROGRESS_MASTER_INIT))
                    UpdateManager.checkUpdateState(manager, state);
                // Caps the counter at 90 in mode 1 and at 98 otherwise; the SmartLinkC branch and
                // the final branch apply the same 98 cap.
                if (manager.mode == UpdateManager.MODE_SMARTBOX_UPDATE) {
                    if (state.progress >= 90)
                        state.progress = 90;
                } else if (DeviceUtils.isSmartLinkC(manager.hostActivity, manager.serialNo)) {
                    if (state.progress >= 98)
                        state.progress = 98;
                } else if (state.progress >= 98) {
                    state.progress = 98;
                }
            }
            if (SocketLog.verboseEnabled)
                SocketLog.logDebug("g", "start Update Monitor Finished");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

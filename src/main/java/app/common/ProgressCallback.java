/*
 * Tracks completion of a batch of requests that share the static counters in FileUtils. Each
 * response, of any mode, bumps completedCount under a lock on FileUtils.class and refreshes the
 * percent in the holder's progress dialog. Only mode 3 responses add their data to the results
 * map, keyed by itself. When the count reaches totalCount, it posts event 146 and hands the
 * collected map, or null if the map is empty, to the holder's handler with the holder's message
 * code.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import event.EventBus;
import event.FileSelectedEvent;
import app.callback.ResponseCallback;

/**
 * Counts finished requests, updates the shared progress dialog and reports the results once all are done.
 */
public final class ProgressCallback implements ResponseCallback<String> {
    public final FileUtils.DialogHolder dialogHolder;
    public final Map results;

    @Override
    public final void onResponse(int mode, int requestId, int responseCode, String serialNo, String data) {
        // The two branches differ only in whether data is recorded in the map.
        if (mode == 3) {
            boolean done;
            // The lock makes the increment, the completion test and the map update one step, so
            // with concurrent callbacks exactly one of them sees the count reach totalCount.
            synchronized (FileUtils.class) {
                FileUtils.completedCount = Integer.valueOf(FileUtils.completedCount.intValue() + 1);
                // Completion is an exact equality test, so the shared count must start below
                // totalCount for the batch or done never becomes true.
                done = FileUtils.completedCount.intValue() == FileUtils.totalCount;
                results.put(data, data);
                float ratio = Float.parseFloat(String.valueOf(FileUtils.completedCount))
                        / Float.parseFloat(String.valueOf(FileUtils.totalCount));
                // Rounds to two decimals with a ROOT-locale '.' separator so parseFloat can read
                // the text back; for example 1 of 3 gives 0.333 -> ".33" -> 33, and 3 of 3 gives
                // "1.00" -> 100.
                int percent = (int) (Float.parseFloat(new DecimalFormat("#.00",
                        DecimalFormatSymbols.getInstance(Locale.ROOT)).format((double) ratio))
                        * 100.0F);
                if (dialogHolder.dialog != null && dialogHolder.dialog.isShowing()) {
                    dialogHolder.dialog.setProgress(percent);
                    dialogHolder.dialog.setProgressText(percent + "%");
                }
            }
            if (!done) {
                return;
            }
            // Runs outside the lock, only for the call that completed the batch.
            EventBus.get(FileSelectedEvent.class).post(146);
            if (results.size() > 0) {
                // A non-empty map becomes the message object, and the dialog is left as it is
                // here.
                dialogHolder.handler.obtainMessage(dialogHolder.what, results).sendToTarget();
            } else {
                // With nothing collected, the dialog is closed here and the handler receives a
                // null payload.
                if (dialogHolder.dialog != null) {
                    dialogHolder.dialog.dismiss();
                }
                if (dialogHolder.handler != null) {
                    dialogHolder.handler.obtainMessage(dialogHolder.what, null).sendToTarget();
                }
            }
        } else {
            boolean done;
            synchronized (FileUtils.class) {
                FileUtils.completedCount = Integer.valueOf(FileUtils.completedCount.intValue() + 1);
                done = FileUtils.completedCount.intValue() == FileUtils.totalCount;
                float ratio = Float.parseFloat(String.valueOf(FileUtils.completedCount))
                        / Float.parseFloat(String.valueOf(FileUtils.totalCount));
                int percent = (int) (Float.parseFloat(new DecimalFormat("#.00",
                        DecimalFormatSymbols.getInstance(Locale.ROOT)).format((double) ratio))
                        * 100.0F);
                if (dialogHolder.dialog != null && dialogHolder.dialog.isShowing()) {
                    dialogHolder.dialog.setProgress(percent);
                    dialogHolder.dialog.setProgressText(percent + "%");
                }
            }
            if (!done) {
                return;
            }
            EventBus.get(FileSelectedEvent.class).post(146);
            if (results.size() > 0) {
                dialogHolder.handler.obtainMessage(dialogHolder.what, results).sendToTarget();
            } else {
                if (dialogHolder.dialog != null) {
                    dialogHolder.dialog.dismiss();
                }
                if (dialogHolder.handler != null) {
                    dialogHolder.handler.obtainMessage(dialogHolder.what, null).sendToTarget();
                }
            }
        }
    }

    public ProgressCallback(FileUtils.DialogHolder dialogHolder, Map results) {
        this.dialogHolder = dialogHolder;
        this.results = results;
    }
}

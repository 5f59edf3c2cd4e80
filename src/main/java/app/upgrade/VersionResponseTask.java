/*
 * Runs on the main thread for a parsed version detail response. On code 0 it stores the returned
 * ids on the UpgradeManager reached through the callback. If any ids came back, it uses the
 * manager's remind mode and last remind time to decide whether to send message 1 to the manager's
 * handler. The callback must be an UpgradeManager.RemindCallback, or the cast throws.
 */
package app.upgrade;

import android.app.Dialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class VersionResponseTask implements Runnable {
    public final VersionDetailRequester.VersionDetailCallback callback;
    public final VersionResponse response;

    public VersionResponseTask(VersionDetailRequester.VersionDetailCallback callback, VersionResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.getCode() == 0) {
            List<String> data = response.getData();
            UpgradeManager manager = ((UpgradeManager.RemindCallback) callback).manager;
            if (data != null) {
                data.toString();
            }
            // Ids are stored even when null or empty, replacing earlier ones.
            manager.versionDetailIds = data;
            if (data != null && !data.isEmpty()) {
                // The last remind time is keyed per keySuffix and defaults to 0, so a first check
                // sees a very large elapsed time.
                long lastRemindTime = manager.preferences.getLong("upgrade_remind_time" + manager.keySuffix, 0L);
                long currentTimeMillis = System.currentTimeMillis();
                int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                long elapsed = currentTimeMillis - lastRemindTime;
                int remindMode = manager.remindMode;
                boolean shouldRemind = false;
                // 1: 每天提醒；2: 到期前一周内每天提醒，否则每周提醒；3: 每月1号或超过31天提醒
                if (remindMode != 1) {
                    if (remindMode != 2) {
                        if (remindMode == 3 && (1 == dayOfMonth && elapsed >= 86400000L || elapsed > 2678400000L)) {
                            shouldRemind = true;
                        }
                    } else {
                        try {
                            // Mode 2 reminds daily within seven days of expiredDate (yyyy-MM-dd).
                            // Otherwise, or if the date fails to parse, it reminds once seven days
                            // have passed. A past date gives a negative remainder, which also
                            // counts as within the week.
                            long remaining = new SimpleDateFormat("yyyy-MM-dd").parse(manager.expiredDate).getTime() - currentTimeMillis;
                            long remainingDays = remaining / 86400000L;
                            if (remaining <= 604800000L && elapsed >= 86400000L) {
                                shouldRemind = true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (elapsed >= 604800000L) {
                            shouldRemind = true;
                        }
                    }
                } else if (elapsed >= 86400000L) {
                    shouldRemind = true;
                }
                long elapsedDays = elapsed / 86400000L;
                if (shouldRemind) {
                    Dialog dialog = manager.upgradeDialog;
                    // A reminder is requested only when no upgrade dialog is currently showing.
                    if (dialog == null || !dialog.isShowing()) {
                        manager.handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        } else {
            response.getCode();
            response.getMessage();
        }
    }
}

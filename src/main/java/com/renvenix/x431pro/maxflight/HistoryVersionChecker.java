package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;

/**
 * The firmware version check of a sync: VersionCheckThread hands its result back through the
 * callback to the history screen that started the sync.
 */
public final class HistoryVersionChecker {

    public static final class VersionCallback implements SyncDataDialogHelper.VersionListener {
        public final MaxDriveVersionCallback outer;

        public VersionCallback(MaxDriveVersionCallback outer) {
            this.outer = outer;
        }
    }
}

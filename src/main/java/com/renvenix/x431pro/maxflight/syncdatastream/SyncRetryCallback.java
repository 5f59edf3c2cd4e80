/*
 * Confirm handler for a sync prompt. When built with action 0, confirming restarts the blackbox
 * upload on the sync activity. Any other action value does nothing, and neither does cancelling.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

public final class SyncRetryCallback implements SyncDataDialogHelper.ConfirmCallback {
    public final SegmentationsSyncActivity activity;
    public final int action;
    public SyncRetryCallback(SegmentationsSyncActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }
    @Override
    public final void onConfirm() {
        if (this.action == 0) {
            SegmentationsSyncActivity activity1 = this.activity;
            activity1.startBlackboxUpload();
        }
    }
    @Override
    public final void onCancel() {
    }
}

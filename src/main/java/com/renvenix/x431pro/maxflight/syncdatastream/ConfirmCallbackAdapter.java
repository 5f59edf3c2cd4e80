/*
 * Forwards a confirmed dialog to the sync page by calling onSyncConfirmed on the activity reached
 * through the wrapped listener. Cancelling does nothing.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

/**
 * 确认时通知同步页面
 */
public final class ConfirmCallbackAdapter implements SyncDataDialogHelper.ConfirmCallback {
    public final SegmentationsSyncActivity.Listener wrapper;
    public ConfirmCallbackAdapter(SegmentationsSyncActivity.Listener wrapper) {
        this.wrapper = wrapper;
    }
    @Override
    public final void onConfirm() {
        wrapper.outer.onSyncConfirmed();
    }
    @Override
    public final void onCancel() {
    }
}

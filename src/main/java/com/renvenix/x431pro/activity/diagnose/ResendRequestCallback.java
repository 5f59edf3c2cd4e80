/*
 * Answers a prompt by sending command "82" with an empty payload, whichever button was pressed.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class ResendRequestCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment host;

    public ResendRequestCallback(DiagnoseFragment host) {
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        host.sendCommand("82", new byte[0]);
    }

    @Override
    public final void onCancel() {
        host.sendCommand("82", new byte[0]);
    }
}

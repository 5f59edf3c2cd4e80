/*
 * Sends one ECU request's answer to the ADAS data manager. All fields are set once in the
 * constructor and shared by both answers. Confirming fetches data for the ECU, command code, start
 * index and length, using the host's context and device serial number. Cancelling dispatches a
 * result for the same command and index with the given mode, the fixed value 4 and an empty
 * payload, passing the same listener.
 */
package com.renvenix.x431pro.activity.diagnose;

import app.adas.AdasDataManager;

public final class DiagnoseStartCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment host;
    public final String ecuName;
    public final String commandCode;
    public final int startIndex;
    public final int length;
    public final AdasDataManager.ResultCallback listener;
    public final int mode;

    @Override
    public final void onCancel() {
        AdasDataManager.getInstance().dispatchResult(host.getDiagnoseInfo().getSerialNum(),
                commandCode, startIndex, mode, 4,
                "", listener);
    }

    @Override
    public final void onConfirm() {
        AdasDataManager.getInstance().fetchAdasData(host.context, host.getDiagnoseInfo().getSerialNum(),
                ecuName, commandCode, startIndex, length, listener);
    }

    public DiagnoseStartCallback(final DiagnoseFragment host, final String ecuName, final String commandCode, final int startIndex, final int length, final AdasDataManager.ResultCallback listener, final int mode) {
        this.host = host;
        this.ecuName = ecuName;
        this.commandCode = commandCode;
        this.startIndex = startIndex;
        this.length = length;
        this.listener = listener;
        this.mode = mode;
    }
}

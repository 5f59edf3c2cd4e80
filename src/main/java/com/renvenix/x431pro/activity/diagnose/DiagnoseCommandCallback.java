/*
 * Binds a DiagnoseFragment and one selected item to DiagnoseActivity's callback. Confirming passes
 * the stored item to handleSelection, and an init request sends a fixed five-byte payload under
 * "82".
 */
package com.renvenix.x431pro.activity.diagnose;

public final class DiagnoseCommandCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment callback;
    public final String selectedItem;

    public DiagnoseCommandCallback(DiagnoseFragment fragment, String item) {
        this.callback = fragment;
        this.selectedItem = item;
    }

    @Override
    public final void onSelectionConfirmed() {
        this.callback.handleSelection(this.selectedItem);
    }

    @Override
    public final void onInitRequested() {
        byte[] cmd = new byte[]{0, 0, 2, 0, 1};
        this.callback.sendCommand("82", cmd);
    }
}

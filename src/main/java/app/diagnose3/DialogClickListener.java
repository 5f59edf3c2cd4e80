/*
 * Button listener passed to DialogManager.showMessage by VehicleSocketClient.showError; both
 * buttons only write a debug log line and take no other action.
 */
package app.diagnose3;

import logging.Logger2;

import app.util5.DialogManager;

public final class DialogClickListener implements DialogManager.DialogButtonListener {

    public DialogClickListener() {
    }

    @Override
    public final void onConfirm() {
        Logger2.debug("TRR_YHSocketDataParse", "--onAlphaClick--");
    }

    @Override
    public final void onCancel() {
        Logger2.debug("TRR_YHSocketDataParse", "--onBetaClick--");
    }
}

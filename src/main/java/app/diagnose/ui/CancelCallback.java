/*
 * Forwards the action-ready callback to the owning vehicle-info fragment by calling its
 * checkPurchase method with false.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager.ActionCallback;

public final class CancelCallback implements ActionCallback {
    public final VehicleInfoFragment owner;

    public CancelCallback(VehicleInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onReady() {
        owner.checkPurchase(false);
    }

};

package app.pridator;

import android.content.Context;

import app.dialog.PridatorLoginDialog;
import app.dialog.VinInputDialog2;

import logging.Logger2;

import pridator.login.PridatorLoginCallback;

/**
 * A Car VIN input dialog for PRIDATOR service.
 */
public final class VinInputDialog extends VinInputDialog2 {
    public final PridatorLoginCallback callback;
    public final Context context63;

    /**
     * context goes to the base dialog, while context63 is kept to open the login dialog once a VIN
     * is entered.
     */
    public VinInputDialog(Context context, String permission, Context context63, PridatorLoginCallback callback) {
        super(context, permission);
        this.context63 = context63;
        this.callback = callback;
    }

    @Override
    public final void onDismissed() {
        // no-op
    }

    @Override
    public final void onScanClick() {
        // no-op
    }

    @Override
    public final void onVinResult(String vin) {
        // Reading the field makes sure PridatorUtils is initialized
        int intConfig = PridatorUtils.ZERO_VALUE;

        Logger2.log("e", "showVINInputDialog vin:", vin);
        // Each VIN result opens a new PridatorLoginDialog and passes the VIN along with the callback.
        new PridatorLoginDialog(context63, callback, vin).show();
    }
}

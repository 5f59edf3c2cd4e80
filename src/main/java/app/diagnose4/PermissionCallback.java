/*
 * Continues to licence-plate scanning when a permission result comes back granted, using the
 * activity and request code captured at construction; a denied result does nothing.
 */
package app.diagnose4;

import android.app.Activity;

public final class PermissionCallback implements BaseActivityCallback.ResultCallback {

    private final DiagnoseController owner;
    private final Activity activity;
    private final int requestCode;

    public PermissionCallback(DiagnoseController controller, Activity activity, int i) {
        this.owner = controller;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void onResult(boolean b) {
        if (b) {
            this.owner.scanLicensePlate(this.activity, this.requestCode);
        }
    }
}

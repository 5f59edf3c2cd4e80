/*
 * Relays a result index from a common callback into the controller's region-choice entry: index 1
 * forwards the activity and the three ints captured at construction, and index 2 forwards fixed
 * values instead.
 */
package app.diagnose4;

import android.app.Activity;

import app.diagnose.report.CommonCallback;

public final class ActivityRequestCallback implements CommonCallback {

    private final DiagnoseController owner;
    private final Activity activity;
    private final int requestCode;
    private final int extra1;
    private final int extra2;

    @Override
    public final void onResult(int index) {
        // Any index other than 1 or 2 is ignored, so no entry is made.
        switch (index) {
            case 1:
                this.owner.enterWithRegionChoice(this.activity, this.requestCode, this.extra1, this.extra2);
                return;
            case 2:
                this.owner.enterWithRegionChoice(this.activity, 0, 4882, 41);
                return;
            default:
        }
    }

    public ActivityRequestCallback(DiagnoseController controller, Activity activity, int i, int i2, int i3) {
        this.owner = controller;
        this.activity = activity;
        this.requestCode = i;
        this.extra1 = i2;
        this.extra2 = i3;
    }
}

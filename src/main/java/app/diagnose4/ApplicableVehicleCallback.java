/*
 * Starts web diagnosis of type "7" on the shared manager when the preceding step succeeds; a
 * failure does nothing.
 */
package app.diagnose4;

public final class ApplicableVehicleCallback implements DensoHealthManager.ResultCallback {
    @Override
    public final void onResult(boolean success) {
        if (success) {
            DensoHealthManager.instance.startWebDiagnose("7", "", null, false);
        }
    }
}

/*
 * Passes each VIN delivered through the diagnose helper's callback straight on to the target
 * DtcAssistHelper's onVinReceived.
 */
package app.codeassist;

import app.diag.VehicleDiagnoseHelper.VinResultCallback;

/**
 * Forwards VIN results to a DtcAssistHelper.
 */
public final class ForwardingCallback implements VinResultCallback {
    public final DtcAssistHelper target;

    public ForwardingCallback(DtcAssistHelper target) {
        this.target = target;
    }

    @Override
    public final void onVinResult(String vin) {
        target.onVinReceived(vin);
    }
}

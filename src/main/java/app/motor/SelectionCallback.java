/*
 * Receives a VIN from a VehicleDiagnoseHelper lookup and stores it on the owning
 * MotorActivationHelper. It then opens that helper's motor page for the key and label given at
 * construction.
 */
package app.motor;

import app.diag.VehicleDiagnoseHelper;

public final class SelectionCallback implements VehicleDiagnoseHelper.VinResultCallback {
    public final MotorActivationHelper owner;
    public final String key;
    public final String label;

    public SelectionCallback(MotorActivationHelper helper, String key, String name) {
        this.owner = helper;
        this.key = key;
        this.label = name;
    }

    @Override
    public void onVinResult(String vin) {
        owner.vin = vin;
        owner.openMotorUrl(owner.context, key, vin, label);
    }
}

/*
 * Request callback that sends the host VehicleInfoFragment3 back once the request is done.
 */
package app.diagnose.ui;

import app.diagnose.ui2.ApiRequester;

public final class ReloadCallback implements ApiRequester.RequestCallback {
    public final VehicleInfoFragment3 host;

    public ReloadCallback(VehicleInfoFragment3 parent) {
        this.host = parent;
    }

    @Override
    public final void onDone() {
        VehicleInfoFragment3 parent = this.host;
        int defaultCode = VehicleInfoFragment3.DEFAULT_CODE;
        parent.goBack();
    }
}

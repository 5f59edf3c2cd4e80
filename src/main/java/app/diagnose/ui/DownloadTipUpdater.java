/*
 * Relays download callbacks to the host fragment's mode info view: data bundles show their ini
 * title followed by their ini text, while any result, whatever its code, restores the download tip
 * for the host's VIN.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.net2.ResultListener;
import com.renvenix.x431.R;

/**
 * Updates the download tip text of VehicleInfoFragment.
 */
public final class DownloadTipUpdater implements ResultListener {

    public final VehicleInfoFragment host;

    public DownloadTipUpdater(VehicleInfoFragment host) {
        this.host = host;
    }

    @Override
    public void onData(Bundle data) {
        // Each callback skips the update while the view is null.
        if (host.modeInfoView != null) {
            host.modeInfoView.setText(data.getString("ini_title") + data.getString("ini_text"));
        }
    }

    @Override
    public void onResult(int what) {
        if (host.modeInfoView != null) {
            host.modeInfoView.setText(host.getString(R.string.vinscan_download_tip, host.vin));
        }
    }
}

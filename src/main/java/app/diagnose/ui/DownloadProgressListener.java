/*
 * Shows download progress text in vehicle-info fragment two. Each data callback shows the bundle's
 * title and text joined together. The final result callback replaces that with a download tip
 * built from the fragment's package id.
 */
package app.diagnose.ui;

import android.os.Bundle;

import app.net2.ResultListener;

import com.renvenix.x431.R;

public final class DownloadProgressListener implements ResultListener {
    public final VehicleInfoFragment2 owner;

    public DownloadProgressListener(VehicleInfoFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onData(Bundle bundle) {
        if (owner.diagInfoText != null) {
            // Title and text are joined with no separator, so the text follows the title directly.
            owner.diagInfoText.setText(bundle.getString("ini_title") + bundle.getString("ini_text"));
        }
    }

    @Override
    public final void onResult(int result) {
        if (owner.diagInfoText != null) {
            // The result code is not read, so this same tip is shown for any outcome.
            owner.diagInfoText.setText(owner.getString(R.string.vinscan_download_tip,
                    owner.packageId));
        }
    }
}

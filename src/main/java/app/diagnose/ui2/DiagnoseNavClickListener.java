/*
 * Click handler on the diagnose menu that ends version selection and opens DiagnoseActivity with
 * the captured Bundle. It restores the left menu, hides the overlay, sets versionSelected, starts
 * the activity and then reports the click to Sensors Data.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public final class DiagnoseNavClickListener implements View.OnClickListener {
    public final Bundle bundle;
    public final DiagnoseMenuFragment fragment;

    public DiagnoseNavClickListener(DiagnoseMenuFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The menu and overlay are reset before the activity starts, so the fragment is in its
        // normal state when the user returns to it.
        fragment.setLetfMenuVisibility(View.VISIBLE);
        fragment.overlayView.setVisibility(View.GONE);
        fragment.versionSelected = true;
        // The whole Bundle travels as one extra under the key "select_version".
        AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Does the same as PrimaryClickListener: it shows the owner's popup dialog with its dialog context
 * and a null second argument, then records the click for analytics.
 */
package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryClickListener implements View.OnClickListener {

    public final AboutFragment owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        AboutFragment fragment = owner;
        // The dialog and its context are read from the owner at click time, so they must be set
        // before any click.
        fragment.popupDialog.show(fragment.dialogContext, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public SecondaryClickListener(AboutFragment owner) {
        this.owner = owner;
    }
}

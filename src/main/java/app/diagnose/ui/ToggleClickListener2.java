/*
 * Moves the owning AdasSystemListFragment to another page when clicked, based on its scanStyle: 0
 * goes to page 1, 1 goes to page 3, and any other value changes nothing. The click is tracked in
 * every case.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final AdasSystemListFragment owner;

    public ToggleClickListener2(AdasSystemListFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int i = this.owner.scanStyle;
        if (i == 0) {
            this.owner.switchToPage(1);
        } else if (i == 1) {
            this.owner.switchToPage(3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

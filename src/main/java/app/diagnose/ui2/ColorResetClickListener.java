/*
 * Click handler that marks option two as the chosen option on the host software detail fragment.
 * It repaints both option panels so option two is highlighted and option one dimmed, clears the
 * fragment's current selection, and stores the choice index.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ColorResetClickListener implements View.OnClickListener {

    public final SoftwareDetailFragment host;

    public ColorResetClickListener(SoftwareDetailFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SoftwareDetailFragment f = host;
        // Option one gets the hint background and black text, while option two gets the blue
        // background and white text, so only option two looks selected.
        f.optionOneLayout.setBackgroundColor(f.getResources().getColor(R.color.edit_color_hint));
        f.optionTwoLayout.setBackgroundColor(f.getResources().getColor(R.color.classic_blue));
        f.optionOneTitle.setTextColor(f.getResources().getColor(R.color.black));
        f.optionTwoTitle.setTextColor(f.getResources().getColor(R.color.white));
        f.optionOneDesc.setTextColor(f.getResources().getColor(R.color.black));
        f.optionTwoDesc.setTextColor(f.getResources().getColor(R.color.white));
        f.updateSelection(null);
        // This runs after updateSelection(null), so the stored index is 1 whatever that call did.
        f.selectedOption = 1;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

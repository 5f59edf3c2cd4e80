/*
 * Click handler that flips the visibility of the host fragment's average-tips card, then records
 * the click for analytics.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ToggleTipsClickListener implements View.OnClickListener{

    public final HeightInputFragment host;

    public ToggleTipsClickListener(HeightInputFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        HeightInputFragment fragment = this.host;
        boolean showing = fragment.cardAverageTips.getVisibility() == View.VISIBLE;
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE becomes
        // GONE.
        fragment.cardAverageTips.setVisibility(!showing ? View.VISIBLE : View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

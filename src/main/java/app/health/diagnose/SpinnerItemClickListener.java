/*
 * Handles a click on a dropdown row: it reads the item at the clicked position from the list that
 * was shown, writes it into the anchor TextView, and passes it to the fragment's
 * ValueSelectListener.
 */
package app.health.diagnose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Implements a simple callback on the click of an option in a value list, by providing callback
 * to the containing HealthVehicleInfoFragment.
 */
public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final TextView anchor;
    /**
     * The same list passed to the popup, so a row position indexes directly into it.
     */
    public final ArrayList items;
    public final HealthVehicleInfoFragment.ValueSelectListener listener;


    public SpinnerItemClickListener(TextView targetSpinner, ArrayList dataset, HealthVehicleInfoFragment.ValueSelectListener listener) {
        this.anchor = targetSpinner;
        this.items = dataset;
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Negative positions are ignored. Any exception, such as a bad index or a non-String
            // item, is printed and swallowed, so the list click tracking call still runs.
            if (position >= 0) {
                anchor.setText((CharSequence) items.get(position));
                if (null != listener) {
                    listener.onValueSelected((String) items.get(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

}

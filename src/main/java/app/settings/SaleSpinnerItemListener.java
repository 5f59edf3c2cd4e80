/*
 * Keeps SaleAppraiseFragment.saleInfo equal to the spinner's selected entry by indexing the
 * fragment's saleInfoList with the selected position, so that list must keep the order the adapter
 * displays.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.model3.NamedItem;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SaleSpinnerItemListener implements AdapterView.OnItemSelectedListener {

    public final SaleAppraiseFragment owner;

    public SaleSpinnerItemListener(SaleAppraiseFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.saleInfo = (NamedItem) owner.saleInfoList.get(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * An empty selection leaves the last saleInfo in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}

/*
 * Handles taps on the brand list. Unless the tap is a fast click, the shown name is mapped back to
 * the stored brand. If that differs from the owner's brand, it is recorded, highlighted, the
 * chosen vehicle is cleared and code 10013 is posted to the owner.
 */
package app.history2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final HistoryFragment owner;
    public ListItemClickListener(HistoryFragment owner){
        this.owner = owner;
    }
    @Override
    @SensorsDataInstrumented
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
        if(!DeviceUtils.isFastClick(300L, 20482)){
        String brand = (String) owner.brandAdapter.getItem(i);
        // The list shows BENZ as MERCEDES; the stored brand is BENZ
        if ("MERCEDES".equalsIgnoreCase(brand)) brand = "BENZ";
        // Tapping the brand that is already selected changes nothing, so the vehicles are not
        // reloaded.
        if(!brand.equals(owner.selectedBrand)){
            owner.selectedBrand = brand;
            owner.brandAdapter.setSelectedPosition(i);

            owner.clearSelectedVehicle();

            owner.sendUiMessage(10013, false);
        }}
        SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
    }
}

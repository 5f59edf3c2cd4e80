/*
 * Handles a tap in the vehicle picker list by copying the plate number, VIN and fuel type of the
 * tapped entry into the shared VehicleSocketClient fields. It then reports success through the
 * client and closes the picker.
 */
package app.diagnose3;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LicensePlateItemClickListener implements AdapterView.OnItemClickListener {

    public final JSONArray vehicles;

    public final VehicleSocketClient client;

    public LicensePlateItemClickListener(VehicleSocketClient client, JSONArray vehicles) {
        this.client = client;
        this.vehicles = vehicles;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes the same array the picker was built from in VehicleSocketClient, so
            // the tapped row and the JSON entry match.
            JSONObject dstVehicle = vehicles.getJSONObject(position);
            client.licensePlateNumber = dstVehicle.getString("LicensePlateNumber");
            client.vin = dstVehicle.getString("VIN");
            client.fuelType = dstVehicle.getString("FuelType");
            client.notifyResult(true, 0);
            Logger2.debug("TRR_YHSocketDataParse", "服务端下发待检车辆数据 选择车牌:" + client.licensePlateNumber + " vin:" + client.vin + " fuelType:" + client.fuelType + " position:" + position);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The picker closes even when the entry fails to parse; in that case the client keeps the
        // first vehicle's values and no result is reported.
        client.plateSelectDialog.dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

package app.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.FcsBluetoothBleService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.FcsBluetoothHelper;
import model.BluetoothDeviceItem;

/**
 * A tap on a found meter: scanning stops and the helper connects to it through the BLE service; the
 * service's broadcasts come back to the helper.
 */
public final class InputController implements AdapterView.OnItemClickListener {
    public final BluetoothListDialog dialog;

    public InputController(BluetoothListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDeviceItem item = dialog.devices.get(position);
        dialog.selectedDevice = item;
        dialog.setScanning(false);
        FcsBluetoothHelper helper = FcsBluetoothHelper.getInstance();
        helper.deviceAddress = item.address;
        helper.updateState(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction(FcsBluetoothBleService.ACTION_GATT_CONNECTED);
        filter.addAction(FcsBluetoothBleService.ACTION_GATT_DISCONNECTED);
        filter.addAction(FcsBluetoothBleService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(FcsBluetoothBleService.ACTION_DATA_AVAILABLE);
        helper.context.registerReceiver(helper.gattReceiver, filter);
        if (helper.service != null) {
            helper.updateState(helper.service.connect(item.address));
        } else {
            Context app = helper.context.getApplicationContext();
            app.bindService(new Intent(app, FcsBluetoothBleService.class), helper.serviceConn, Context.BIND_AUTO_CREATE);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

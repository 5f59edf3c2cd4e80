/*
 * Handles a tap on a Bluetooth row's pair button, with three outcomes chosen by app state and the
 * button's tag. While MainActivity.isDiagnosing is set, it only shows a centred toast. With tag 1
 * it removes the bond of each bonded device whose name equals the row's name, then sets the button
 * back to the pair label with tag 0. Otherwise it pairs directly when no device is connected or
 * connecting, or else asks for confirmation through a VciConnectModeDialog whose confirm listener
 * receives the fragment, the dialog and the name. Every path ends by reporting the click to the
 * auto-track helper.
 */
package app.adapter2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import app.cardata.SerialEntry;
import app.common.toast.ToastUtils;
import app.dialog.VciConnectModeDialog;
import app.link.ConnectStatus;
import app.log.LogUtils;
import app.vci.BluetoothPairFragment;
import app.vci.PairConfirmListener;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import device.DeviceUtils;

/**
 * 配对器点击事件
 */
public final class PairDeviceClickListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;
    public final SerialEntry item;

    public PairDeviceClickListener(SerialAdapter.SerialViewHolder holder, SerialEntry item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Called when the action execute
     *
     * @param v view
     */

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        if (MainActivity.isDiagnosing) {
            // Nothing else happens during diagnosis; the button's tag and text stay as they are.
            ToastUtils.showWithGravity(holder.adapter.context, R.string.terminate_diag, android.view.Gravity.CENTER);
        } else if (holder.pairButton.getTag().equals(1)) {
            // remove the bond of every paired device carrying this name
            BluetoothPairFragment fragment = holder.adapter.presenter;
            String deviceName = item.name;
            BluetoothAdapter bluetoothAdapter = fragment.bluetoothAdapter;
            // With Bluetooth off or absent, no bond is removed, but the button still switches to
            // the pair state and the removal toast is shown.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                for (BluetoothDevice device : fragment.bluetoothAdapter.getBondedDevices()) {
                    LogUtils.log("xyz",
                            abbi.io.abbisdk.b0_2.builderOf("paired device name = ").append(device.getName()).toString());
                    // Devices with a null name are skipped. If several bonded devices share the
                    // name, each of them is unbonded.
                    if (device.getName() != null && device.getName().equals(deviceName)) {
                        try {
                            BluetoothDevice remoteDevice = fragment.bluetoothAdapter.getRemoteDevice(device.getAddress());
                            if (remoteDevice != null) {
                                DeviceUtils.removeBond(BluetoothDevice.class, remoteDevice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Tag 0 makes the next click take the pairing path.
            holder.pairButton.setText(R.string.pair_dialog_title);
            holder.pairButton.setTag(0);
            ToastUtils.show(holder.adapter.context, R.string.text_vci_remove_pair);
        } else {
            BluetoothPairFragment fragment = holder.adapter.presenter;
            String deviceName = item.name;
            // The dialog is built on both branches, but it is shown only when a device is
            // connected or connecting.
            VciConnectModeDialog dialog = new VciConnectModeDialog(fragment.mContext);
            if (!ConnectStatus.isDeviceConnected(fragment.mContext) && !ConnectStatus.isDeviceConnecting(fragment.mContext)) {
                fragment.pairDevice(deviceName);
            } else {
                dialog.setConfirmButton(R.string.common_confirm, true, new PairConfirmListener(fragment, dialog, deviceName));
                dialog.setCancelButton(R.string.common_cancel, true, null);
                dialog.show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

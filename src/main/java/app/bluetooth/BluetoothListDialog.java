/*
 * Shows a dialog that runs a Bluetooth LE scan and lists nearby devices whose names fit
 * namePattern. The scan callback does not touch the list or views. It posts messages to handler,
 * which filters results, drops repeats by address and appends to devices, the same list that
 * DeviceListAdapter reads. Scanning starts at the end of the constructor, and each start posts a
 * 15-second timeout message that re-enables the scan button. dismiss stops the scan and then calls
 * notifyConnectionState on the FcsBluetoothHelper singleton.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialog;

import model.BluetoothDeviceItem;

import app.util5.AppUtils;
import app.util5.FcsBluetoothHelper;

public final class BluetoothListDialog extends BaseDialog {
    public ListView deviceList = null;

    public DeviceListAdapter deviceAdapter = null;

    public View rootView;

    public Context context;

    public Button exitButton;

    public Button scanButton;

    public RelativeLayout errorTipsLayout;

    public Button confirmButton;

    /**
     * deviceAdapter holds this same list object, so rows added by the handler appear once
     * notifyDataSetChanged runs. Assigning a new list to this field would not reach the adapter.
     */
    public ArrayList<BluetoothDeviceItem> devices = null;

    public BluetoothLeScanner scanner;

    /**
     * String.matches needs the whole name to fit. It must start with a letter a–w in either case,
     * followed by one or more letters a–w or digits. "W9" and "ab12" pass, while "X1", "a" and
     * "BT-01" are dropped.
     */
    public String namePattern = "[a-wA-W][a-wA-W0-9]+";

    public BluetoothDeviceItem selectedDevice;

    /**
     * Each result and each failure is passed to handler as a message, so all list and button
     * changes happen in handleMessage.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public final void onScanFailed(int param1Int) {
            super.onScanFailed(param1Int);
            // A failed scan reuses the timeout message, so the scan button becomes usable again.
            handler.sendEmptyMessage(2503052);
        }

        @Override
        public final void onScanResult(int param1Int, ScanResult param1ScanResult) {
            super.onScanResult(param1Int, param1ScanResult);
            // The ScanResult travels in obj, and handleMessage casts it back.
            Message message = Message.obtain();
            message.what = 2503051;
            message.obj = param1ScanResult;
            handler.sendMessage(message);
        }

        @Override
        public final void onBatchScanResults(List<ScanResult> param1List) {
            // Batched results are only passed to super and never reach the list.
            super.onBatchScanResults(param1List);
        }
    };

    // 2503051 carries a scan result, 2503052 marks the scan as failed or timed out.
    public final Handler handler = new Handler() {
        // The handler is built with the no-argument Handler constructor, so messages run on the
        // looper of the thread that constructs the dialog.
        @Override
        public final void handleMessage(Message param1Message) {
            try {
                switch (param1Message.what) {
                    case 2503051:
                        BluetoothDevice bluetoothDevice = ((ScanResult) param1Message.obj).getDevice();
                        // Devices with no name, or a name that fails namePattern, are ignored
                        // before any list work.
                        if (bluetoothDevice == null || bluetoothDevice.getName() == null ||
                            !bluetoothDevice.getName().matches(namePattern))
                            return;
                        if (devices == null)
                            devices = new ArrayList<>();
                        // A linear search by MAC address keeps one row per device when a scan
                        // reports the same device more than once.
                        for (BluetoothDeviceItem d : devices) {
                            if (bluetoothDevice.getAddress().equals(d.address))
                                return;
                        }
                        BluetoothDeviceItem device = new BluetoothDeviceItem();
                        device.name = bluetoothDevice.getName();
                        device.address = bluetoothDevice.getAddress();
                        devices.add(device);
                        // The adapter reads this same list, so the new row appears after this
                        // call.
                        deviceAdapter.notifyDataSetChanged();
                        return;
                    case 2503052:
                        // On failure or timeout, the button goes back to the start label and is
                        // enabled.
                        updateScanButton(true);
                        return;
                }
            } catch (Exception exception) {
                // Any exception while handling a message, such as a failed cast, is printed and
                // dropped.
                exception.printStackTrace();
            }
        }
    };

    @Override
    public final View getCustomView() {
        return this.rootView;
    }

    /**
     * Starting posts the timeout message, calls startScan and disables the button. Stopping calls
     * stopScan and enables it. Stopping does not remove a pending timeout message, and when that
     * message arrives it only resets the button.
     */
    @SuppressLint("MissingPermission")
    public final void setScanning(boolean scanning) {
        boolean updateButton;
        if (scanning) {
            this.handler.sendEmptyMessageDelayed(2503052, 15000L);
            this.scanner.startScan(this.scanCallback);
            updateButton = false;
        } else {
            this.scanner.stopScan(this.scanCallback);
            updateButton = true;
        }
        updateScanButton(updateButton);
    }

    /**
     * true shows bluetooth_scan_start and enables the button, and false shows bluetooth_scaning
     * and disables it. It returns early while scanButton is null.
     */
    public final void updateScanButton(boolean enabled) {
        if (scanButton == null)
            return;
        TextView scanText;
        int textRes;
        if (enabled) {
            this.scanButton.setEnabled(true);
            scanText = this.scanButton;
            textRes = R.string.bluetooth_scan_start;
        } else {
            this.scanButton.setEnabled(false);
            scanText = this.scanButton;
            textRes = R.string.bluetooth_scaning;
        }
        scanText.setText(textRes);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        setScanning(false);
        FcsBluetoothHelper.getInstance().notifyConnectionState();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan) {
            setScanning(true);
        } else if (id == R.id.btn_exit) {
            setScanning(false);
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if (this.errorTipsLayout != null)
                this.errorTipsLayout.setVisibility(View.GONE);
            if (this.deviceList != null)
                this.deviceList.setEnabled(true);
            if (this.exitButton != null)
                this.exitButton.setEnabled(true);
            if (this.scanButton != null)
                this.scanButton.setEnabled(true);
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public BluetoothListDialog(Context context) {
        super(context);
        this.context = context;
        // The view is inflated without a parent, and getCustomView hands it out.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.activity_bluetooth_list, null, false);
        // The LE scanner comes from the default adapter of the system Bluetooth service. Every
        // later setScanning call uses it.
        this.scanner = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter().getBluetoothLeScanner();
        setTitle(R.string.tv_bluetoothlist_title);
        this.rootView.findViewById(R.id.linear_top).setVisibility(View.GONE);

        if (GDApplication.ourAuto) {
            LinearLayout linearLayout = this.rootView.findViewById(R.id.linearlayout_bottom_btn);
            linearLayout.setBackgroundColor(this.context.getResources().getColor(R.color.color_838383));
        }
        this.deviceList = this.rootView.findViewById(R.id.listview_show);
        TextView textView = this.rootView.findViewById(R.id.textview_discovery_empty);
        if (textView != null) {
            // The empty text on the empty view means an empty list shows nothing rather than
            // placeholder text.
            textView.setText("");
            this.deviceList.setEmptyView(textView);
        }
        // devices is still null from its field initializer here, so a fresh list is created and
        // given to the adapter.
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        } else {
            this.devices.clear();
        }
        this.deviceAdapter = new DeviceListAdapter(this.devices, this.context);
        this.deviceList.setAdapter(this.deviceAdapter);
        // Row clicks are handled by InputController, which receives this dialog.
        this.deviceList.setOnItemClickListener(new InputController(this));

        this.scanButton = this.rootView.findViewById(R.id.btn_scan);
        this.scanButton.setEnabled(true);
        this.scanButton.setText(R.string.bluetooth_scan_start);
        this.exitButton = this.rootView.findViewById(R.id.btn_exit);
        this.scanButton.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);

        this.errorTipsLayout = this.rootView.findViewById(R.id.frame_bluetooth_error_tips);
        this.confirmButton = this.rootView.findViewById(R.id.btn_confirm);
        if (this.confirmButton != null)
            this.confirmButton.setOnClickListener(this);
        // This part only changes styling: GDApplication.padxPro and ourAuto pick the backgrounds
        // for the container, the error panel and the buttons.
        if (GDApplication.padxPro) {
            RelativeLayout relativeLayout = this.rootView.findViewById(abbi.io.abbisdk.R.id.container);
            if (GDApplication.ourAuto) {
                relativeLayout.setBackgroundResource(R.color.color_838383);
                this.errorTipsLayout.setBackgroundResource(R.color.color_838383);
                this.scanButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                this.confirmButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                this.exitButton.setBackground(AppUtils.createSelectorDrawable(this.context, new Object[] { Boolean.valueOf(true) }));
            } else {
                relativeLayout.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
                this.errorTipsLayout.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
                this.scanButton.setBackground(AppUtils.createSelectorDrawable(this.context, new Object[] { Boolean.valueOf(true) }));
                this.exitButton.setBackground(AppUtils.createSelectorDrawable(this.context, new Object[] { Boolean.valueOf(true) }));
                this.confirmButton.setBackground(AppUtils.createSelectorDrawable(this.context, new Object[] { Boolean.valueOf(true) }));
            }
        }
        // Field initializers have already built handler and scanCallback, and scanButton is found
        // by this point. That is why scanning can start as the last step.
        setScanning(true);
    }
}

package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Set;

import listener.ScanListener;
import model.BluetoothDeviceItem;

/**
 * Finds Bluetooth devices, by classic discovery or, with useBle, by an LE scan, and keeps them in
 * devices (paired devices are listed from the start). The listener hears when a scan starts and
 * ends, gets the progress in percent on each new device (100 when the scan ends), onConfirm when a
 * device connects and progress 180 when a connect fails.
 */
public final class BluetoothScanner {
    /** How long one scan runs. */
    public static final long SCAN_TIME_MS = 12000L;

    public final Context context;
    public final boolean useBle;
    public final ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();
    public ScanListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private boolean receiversRegistered;
    private long startTime;

    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (scanning) {
                    finishScan();
                }
            } else if ("DPUDeviceConnectSuccess".equals(action)) {
                if (listener != null) {
                    listener.onConfirm();
                }
            } else if ("DPUDeviceConnectFail".equals(action)) {
                if (listener != null) {
                    listener.onScanProgress(180);
                }
            }
        }
    };

    private final ScanCallback leCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            addDevice(result.getDevice());
        }
    };

    public BluetoothScanner(Context context, boolean useBle) {
        this.context = context;
        this.useBle = useBle;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                Set<BluetoothDevice> bonded = adapter.getBondedDevices();
                if (bonded != null) {
                    for (BluetoothDevice device : bonded) {
                        addItem(device);
                    }
                }
            } catch (SecurityException ignored) {
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction("DPUDeviceConnectSuccess");
        filter.addAction("DPUDeviceConnectFail");
        context.registerReceiver(receiver, filter);
        receiversRegistered = true;
    }

    private BluetoothDeviceItem addItem(BluetoothDevice device) {
        if (device == null || device.getName() == null) {
            return null;
        }
        for (BluetoothDeviceItem item : devices) {
            if (device.getAddress().equals(item.address)) {
                return null;
            }
        }
        BluetoothDeviceItem item = new BluetoothDeviceItem();
        item.name = device.getName();
        item.address = device.getAddress();
        item.paired = device.getBondState() == BluetoothDevice.BOND_BONDED;
        item.device = device;
        devices.add(item);
        return item;
    }

    private void addDevice(BluetoothDevice device) {
        if (addItem(device) != null && listener != null) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            listener.onScanProgress((int) Math.min(99, elapsed * 100 / SCAN_TIME_MS));
        }
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || scanning) {
            return;
        }
        scanning = true;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onScanWaitStart();
        }
        try {
            if (useBle && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().startScan(leCallback);
            } else {
                adapter.startDiscovery();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            scanning = false;
            if (listener != null) {
                listener.onScanStart();
            }
            return;
        }
        handler.postDelayed(scanEnd, SCAN_TIME_MS);
    }

    private void finishScan() {
        stopDiscovery();
        if (listener != null) {
            listener.onScanProgress(100);
            listener.onScanStart();
        }
    }

    private void stopDiscovery() {
        handler.removeCallbacks(scanEnd);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
            if (useBle && leScanner != null) {
                leScanner.stopScan(leCallback);
            } else {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Stops a running scan; when the owning screen is closing, also stops listening. */
    public void stopScan() {
        boolean wasScanning = scanning;
        stopDiscovery();
        if (wasScanning && listener != null) {
            listener.onScanStart();
        }
        if (receiversRegistered && context instanceof Activity && ((Activity) context).isFinishing()) {
            receiversRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }
}

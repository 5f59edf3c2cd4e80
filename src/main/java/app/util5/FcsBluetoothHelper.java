package app.util5;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adas.AdasDataManager;
import app.bluetooth.BluetoothListDialog;
import app.common.toast.ToastUtils;
import app.diagnose.ui.HtmlDataFragment;
import app.dialog.CommonDialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.FcsBluetoothBleService;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import logging.Logger2;
import core.ActivityStack;
import model.BluetoothDeviceItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FcsBluetoothHelper {
    public Timer pollTimer;
    public BluetoothListDialog dialog;
    public String deviceAddress;
    public BluetoothGattCharacteristic pendingCharacteristic;
    public Context context = GDApplication.appContext;
    public FcsBluetoothBleService service;
    public static FcsBluetoothHelper instance;
    public boolean connected = false;

    public final ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FcsBluetoothBleService bleService = ((FcsBluetoothBleService.LocalBinder) iBinder).getService();
            FcsBluetoothHelper.this.service = bleService;
            boolean initialized;
            if (bleService.bluetoothManager == null
                    && (bleService.bluetoothManager = (BluetoothManager) bleService.getSystemService("bluetooth")) == null) {
                Logger2.log("FcsBluetoothBleService", "Unable to initialize BluetoothManager.");
                initialized = false;
            } else if ((bleService.bluetoothAdapter = bleService.bluetoothManager.getAdapter()) != null) {
                initialized = true;
            } else {
                Logger2.log("FcsBluetoothBleService", "Unable to obtain a BluetoothAdapter.");
                initialized = false;
            }
            if (!initialized) {
                Logger2.log("FcsBluetoothUtils", "FCS Unable to initialize Bluetooth");
                ToastUtils.show(FcsBluetoothHelper.this.context, "FCS Unable to initialize Bluetooth");
                return;
            }
            int connect = FcsBluetoothHelper.this.service.connect(deviceAddress);
            FcsBluetoothHelper.this.updateState(connect);
            Logger2.log("FcsBluetoothUtils", "FCS Service Connected status " + connect);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            FcsBluetoothHelper.this.service = null;
            FcsBluetoothHelper.this.updateState(0);
            ToastUtils.show(FcsBluetoothHelper.this.context, "FCS Service disconnected");
            Logger2.log("FcsBluetoothUtils", "FCS Service disconnected");
        }
    };
    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            String unit;
            if ("com.fcs.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                FcsBluetoothHelper.this.updateState(2);
            } else if ("com.fcs.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                FcsBluetoothHelper.this.updateState(0);
            } else {
                unit = "";
                if ("com.fcs.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    BluetoothGatt gatt = FcsBluetoothHelper.this.service.bluetoothGatt;
                    List<BluetoothGattService> services = gatt == null ? null : gatt.getServices();
                    for (BluetoothGattService gattService : services) {
                        if (gattService.getUuid().toString().equals("0000ffb0-0000-1000-8000-00805f9b34fb")) {
                            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"));
                            int properties = characteristic.getProperties();
                            if ((properties & 2) > 0) {
                                if (FcsBluetoothHelper.this.pendingCharacteristic != null) {
                                    FcsBluetoothHelper.this.service.setNotify(FcsBluetoothHelper.this.pendingCharacteristic, false);
                                    FcsBluetoothHelper.this.pendingCharacteristic = null;
                                }
                                FcsBluetoothBleService bleService = FcsBluetoothHelper.this.service;
                                if (bleService.bluetoothAdapter != null) {
                                    BluetoothGatt bluetoothGatt = bleService.bluetoothGatt;
                                    if (bluetoothGatt != null) {
                                        bluetoothGatt.readCharacteristic(characteristic);
                                    } else {
                                        Logger2.log("FcsBluetoothBleService", "BluetoothAdapter not initialized");
                                    }
                                } else {
                                    Logger2.log("FcsBluetoothBleService", "BluetoothAdapter not initialized");
                                }
                            }
                            if ((properties & 8) > 0) {
                                if (FcsBluetoothHelper.this.pendingCharacteristic != null) {
                                    FcsBluetoothHelper.this.service.setNotify(FcsBluetoothHelper.this.pendingCharacteristic, false);
                                    FcsBluetoothHelper.this.pendingCharacteristic = null;
                                }
                                FcsBluetoothHelper.this.service.writeCharacteristic(characteristic);
                            }
                            if ((properties & 16) > 0) {
                                FcsBluetoothHelper.this.pendingCharacteristic = characteristic;
                                FcsBluetoothHelper.this.service.setNotify(characteristic, true);
                            }
                            if (FcsBluetoothHelper.this.pollTimer == null) {
                                FcsBluetoothHelper.this.pollTimer = new Timer();
                                FcsBluetoothHelper.this.pollTimer.schedule(new ReadTimerTask(FcsBluetoothHelper.this), 200, 20000);
                            }
                        }
                    }
                } else if ("com.fcs.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    FcsBluetoothHelper fcsBluetoothHelper = FcsBluetoothHelper.this;
                    String stringExtra = intent.getStringExtra("com.fcs.bluetooth.le.EXTRA_DATA");
                    Objects.requireNonNull(fcsBluetoothHelper);
                    Logger2.log("FcsBluetoothUtils", "data:" + stringExtra);
                    if (stringExtra != null) {
                        try {
                            String line = stringExtra.split("\n")[0].replace("\r", "");
                            Matcher matcher = Pattern.compile("[0-9.]+").matcher(line);
                            String number = matcher.find() ? String.valueOf(matcher.group(0)) : "";
                            Matcher unitMatcher = Pattern.compile("[a-wA-W]+").matcher(line);
                            if (unitMatcher.find()) {
                                unit = String.valueOf(unitMatcher.group(0));
                            }
                            // distance converted to millimetres
                            BigDecimal bigDecimal = new BigDecimal("0");
                            char unitIndex = 65535;
                            int hashCode = unit.hashCode();
                            if (hashCode != 109) {
                                if (hashCode != 3278) {
                                    if (hashCode == 3365 && unit.equals("in")) {
                                        unitIndex = 2;
                                    }
                                } else if (unit.equals("ft")) {
                                    unitIndex = 1;
                                }
                            } else if (unit.equals("m")) {
                                unitIndex = 0;
                            }
                            if (unitIndex == 0) {
                                bigDecimal = new BigDecimal(number).multiply(new BigDecimal("1000"));
                            } else if (unitIndex == 1) {
                                bigDecimal = new BigDecimal(number).multiply(new BigDecimal("304.8"));
                            } else if (unitIndex == 2) {
                                bigDecimal = new BigDecimal(number).multiply(new BigDecimal("25.4"));
                            }
                            Logger2.log("FcsBluetoothUtils", "result:" + bigDecimal.intValue());
                            if (bigDecimal.intValue() > 0) {
                                HtmlDataFragment.rangeFinderValue = bigDecimal.intValue();
                            }
                        } catch (Exception e) {
                            Logger2.log("FcsBluetoothUtils", Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
    };

    public final void updateState(int state) {
        String stateString;
        BluetoothListDialog bluetoothListDialog = this.dialog;
        if (bluetoothListDialog != null) {
            if (state != 0) {
                if (state == 1) {
                    stateString = bluetoothListDialog.context.getString(R.string.connecting);
                    View view = bluetoothListDialog.deviceList;
                    if (view != null) {
                        view.setEnabled(false);
                    }
                } else if (state != 2) {
                    stateString = "";
                } else {
                    stateString = bluetoothListDialog.context.getString(R.string.bluetooth_connect_success);
                    View view2 = bluetoothListDialog.deviceList;
                    if (view2 != null) {
                        view2.setEnabled(false);
                    }
                }
            } else {
                stateString = bluetoothListDialog.context.getString(R.string.bluetooth_connect_fail);
                View view3 = bluetoothListDialog.deviceList;
                if (view3 != null) {
                    view3.setEnabled(true);
                }
            }
            BluetoothDeviceItem deviceItem = bluetoothListDialog.selectedDevice;
            if (deviceItem != null) {
                deviceItem.connectState = stateString;
                bluetoothListDialog.deviceAdapter.notifyDataSetChanged();
            }
        }
        if (state != 0) {
            if (state == 2) {
                this.connected = true;
                BluetoothListDialog bluetoothListDialog2 = this.dialog;
                if (bluetoothListDialog2 != null) {
                    bluetoothListDialog2.dismiss();
                }
            }
        } else {
            this.connected = false;
            try {
                Context activity = ActivityStack.getTopActivity();
                if (activity != null) {
                    CommonDialog commonDialog = new CommonDialog(activity, activity.getString(R.string.common_title_tips), activity.getString(R.string.bluetooth_try_reconnect), false);
                    commonDialog.applyButtonTheme(2);
                    commonDialog.setFirstButton(R.string.confirm, true, null);
                    commonDialog.show();
                }
            } catch (Exception e) {
                Logger2.log("FcsBluetoothUtils", Log.getStackTraceString(e));
            }
        }
    }

    public static FcsBluetoothHelper getInstance() {
        if (instance == null) {
            instance = new FcsBluetoothHelper();
        }
        return instance;
    }

    public final void release() {
        try {
            instance = null;
            this.connected = false;
            HtmlDataFragment.rangeFinderValue = -1;
            this.context.unregisterReceiver(this.gattReceiver);
            Timer timer = this.pollTimer;
            if (timer != null) {
                timer.cancel();
                this.pollTimer = null;
            }
            if (this.service != null) {
                this.service = null;
            }
            this.context.getApplicationContext().unbindService(this.serviceConn);
        } catch (Exception e) {
            Logger2.log("FcsBluetoothUtils", Log.getStackTraceString(e));
        }
    }

    public final void connect(Activity activity) {
        if (this.connected) {
            AdasDataManager.getInstance().sendModeCode("0x9F", "0x00", 1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                notifyConnectionState();
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
                notifyConnectionState();
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_SCAN"}, 1);
                notifyConnectionState();
                return;
            } else if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 1);
                notifyConnectionState();
                return;
            }
        }
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService("bluetooth")).getAdapter();
        if (!adapter.isEnabled()) {
            activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2503121);
            notifyConnectionState();
            return;
        }
        this.dialog = new BluetoothListDialog(activity);
        this.dialog.show();
    }

    public final void sendDataRequest() {
        if (this.connected) {
            try {
                this.pendingCharacteristic.setValue("dt\r\n\u0000".getBytes("ASCII"));
                this.service.writeCharacteristic(this.pendingCharacteristic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void notifyConnectionState() {
        try {
            if (this.connected) {
                AdasDataManager.getInstance().sendModeCode("0x9F", "0x00", 1);
            } else {
                AdasDataManager.getInstance().sendModeCode("0x9F", "0x00", 0);
            }
        } catch (Exception e) {
            Logger2.log("FcsBluetoothUtils", Log.getStackTraceString(e));
        }
    }
}

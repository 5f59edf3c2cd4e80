/*
 * Background thread that prepares a SyteVex connection for a SyteVexManager. It closes any
 * existing device, reads the saved serial number, Bluetooth name and address from preferences,
 * then creates a TpmsGunManager with a packet filter and connects it. When no address applies or
 * Bluetooth is off, it turns Bluetooth on and schedules startSytevexActivity after 1500 ms instead
 * of connecting. The owner's device, connecting flag and handler are shared with other SyteVex
 * tasks.
 */
package tpms;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import bluetooth.TpmsGunManager;
import comm.PacketFilter;

import logging.Logger2;

import prefs.PreferenceHelper;

import app.util5.StringUtils;

public final class SyteVexInitThread extends Thread {

    public final SyteVexManager owner;
    public final Context context;

    public SyteVexInitThread(SyteVexManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        // The old device is closed and cleared first so only the new TpmsGunManager stays attached
        // to the owner.
        if (owner.device != null) {
            owner.device.closeDevice();
            owner.device = null;
        }
        // The connecting flag is reset on every run, including runs that end in the retry path.
        owner.connecting = false;
        String serialNo = PreferenceHelper.getInstance(context).getString("SyteVexSerialNo");
        String name = PreferenceHelper.getInstance(context).getString("bluetooth_name_sytevex");
        String address = "";
        // The saved address is used only when the stored Bluetooth name equals the serial number;
        // otherwise address stays empty and the retry path below runs.
        if (serialNo.equals(name))
            address = PreferenceHelper.getInstance(context).getString("bluetooth_address_sytevex");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No usable address or Bluetooth switched off: enable Bluetooth and retry later
        if (StringUtils.isEmpty(address) || (adapter != null && !adapter.isEnabled())) {
            if (adapter != null)
                adapter.enable();
            // The retry is posted to the owner's handler, so startSytevexActivity runs on that
            // handler's thread after 1500 ms.
            owner.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SyteVexManager.startSytevexActivity(owner, context);
                }
            }, 1500);
            // Returning here leaves owner.device null until a later run succeeds.
            return;
        }
        TpmsGunManager syteVexManager = new TpmsGunManager(context, false, serialNo);
        Logger2.info("ykw", "------serialNo:" + serialNo + ",name:" + name + ",address:"
                + address + ",syteVexManager:" + syteVexManager);
        // The filter is attached before the device is stored on the owner and before connect is
        // called.
        syteVexManager.responseFilter = new SyteVexPacketMatcher();
        owner.device = syteVexManager;
        syteVexManager.connect(serialNo, address);
    }

    public static final class SyteVexPacketMatcher implements PacketFilter {
        @Override
        public final boolean accept(byte[] packet, int len) {
            // Accepts a packet only when len exceeds 11, so indexes 7 through 11 exist, and those
            // five bytes equal a fixed signature; shorter packets return false without indexing.
            return  11 < len && packet[7] == 0x27 && packet[8] == 0x01 &&
                    packet[9] == 0x61 && packet[10] == 0x2A && packet[11] == 0x03;
        }
    }
}

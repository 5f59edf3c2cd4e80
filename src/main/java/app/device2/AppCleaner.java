package app.device2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import connection.ClientSocket;
import connection.DeviceEntry;
import device.NetworkAddressInfo;
import prefs.PreferenceHelper;
import remote2.RemoteDeviceFactoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of the link to the diagnostic connector: which link mode is set (0 Bluetooth, 1 WiFi,
 * 2 serial port, 3 USB), the link that is open now and the connectors found on it. Callers read
 * the open link under several field names (socket, clientSocket, client, connection, device,
 * currentDevice, connector, channel, deviceInfo); attach keeps them equal. Connect results go out
 * as the broadcasts "DPUDeviceConnectSuccess" / "DPUDeviceConnectFail" with the extra "isFix".
 */
public final class AppCleaner {
    public static final String KEY_LINK_MODE = "link_mode";
    public static final int LINK_BLUETOOTH = 0;
    public static final int LINK_WIFI = 1;
    public static final int LINK_SERIAL = 2;
    public static final int LINK_USB = 3;

    private static AppCleaner instance;

    public ClientSocket socket;
    public ClientSocket clientSocket;
    public ClientSocket client;
    public ClientSocket connection;
    public ClientSocket device;
    public ClientSocket currentDevice;
    public ClientSocket connector;
    public ClientSocket channel;
    public ClientSocket deviceInfo;
    public final List<DeviceEntry> deviceList = new ArrayList<>();
    public final List<DeviceEntry> devices = deviceList;

    public int linkMode = LINK_WIFI;
    public int mode = LINK_WIFI;
    /** Communication type the connector reported: 4 and 5 are the two DoIP variants. */
    public int commType;
    /** Which firmware-fix screen waits for the reconnect: 1 TPMS tool, 4 USB link settings. */
    public int fixSubMode;
    /** How often the connector's WiFi band was changed in a row. */
    public int changeCount;
    public boolean connected;
    public boolean isBleConnected;
    public boolean ipConfigEnabled;
    public boolean inProgress;
    public NetworkAddressInfo networkAddressInfo;
    public NetworkAddressInfo networkInfo;
    public RemoteDeviceFactoryManager remoteDeviceFactoryManager;
    /** Receivers of data the link delivers outside a command exchange. */
    public Object onDataListener;
    public Object canDataListener;
    public Object connectCallback;

    private boolean connecting;
    private boolean notifyWhenDone;
    private boolean connectIsFix;

    public static synchronized AppCleaner getInstance() {
        if (instance == null) {
            instance = new AppCleaner();
        }
        return instance;
    }

    private synchronized void attach(ClientSocket link, String serialNo) {
        socket = clientSocket = client = connection = device = currentDevice = connector = channel = deviceInfo = link;
        deviceList.clear();
        if (link != null) {
            deviceList.add(new DeviceEntry(serialNo, link));
        }
        connected = link != null && link.getState() == 3;
        DiagnoseConstants.driviceConnStatus = connected;
    }

    public int getLinkMode(boolean reload, Context context, String serialNo) {
        if (reload && context != null) {
            linkMode = PreferenceHelper.getInstance(context).getInt(KEY_LINK_MODE, LINK_WIFI);
            mode = linkMode;
        }
        return linkMode;
    }

    public String getSerialNo(Context context) {
        if (device != null && !TextUtils.isEmpty(device.getSerialNo())) {
            return device.getSerialNo();
        }
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** State of the link to serialNo: 3 connected, 2 connecting, 0 none. */
    public int getConnectState(Context context, boolean reload, String serialNo) {
        ClientSocket link = device;
        if (link == null || (serialNo != null && !serialNo.equals(link.getSerialNo()))) {
            return connecting ? 2 : 0;
        }
        return link.getState();
    }

    public int getConnectState(boolean reload, Context context, String serialNo) {
        return getConnectState(context, reload, serialNo);
    }

    public boolean isSocketConnected(Context context) {
        return getLinkMode(true, context, null) == LINK_WIFI && device != null;
    }

    public boolean isLinkSocketReady(Context context) {
        return device != null && device.getState() == 3;
    }

    /** True when the connector set in the preferences is the one the link is open to. */
    public boolean isPairedDevice(Context context) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        return device != null && !TextUtils.isEmpty(serialNo) && serialNo.equals(device.getSerialNo());
    }

    public boolean isCommType4(Context context) {
        return commType == 4;
    }

    public boolean isCommType5(Context context) {
        return commType == 5;
    }

    /** A WiFi link to serialNo that is not opened yet; connect opens it. */
    public Connector createConnector(Context context, boolean isFix, String serialNo) {
        return new Connector(context, isFix, serialNo);
    }

    /**
     * Starts connecting to serialNo on the link mode set and returns the mode. Bluetooth (0) is
     * left to the Bluetooth screen; the WiFi socket connects in the background and broadcasts the
     * result.
     */
    public int connectDevice(boolean isFix, final Context context, final String serialNo) {
        int link = getLinkMode(true, context, serialNo);
        if (link == LINK_BLUETOOTH) {
            return link;
        }
        synchronized (this) {
            connecting = true;
            notifyWhenDone = true;
            connectIsFix = isFix;
        }
        final Connector connector = createConnector(context, isFix, serialNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                connector.connect(true);
            }
        }, "ConnectorLink").start();
        return link;
    }

    /** Broadcasts the result of the last connect, or has it broadcast when the connect ends. */
    public void notifyConnectResult(Context context, String serialNo) {
        synchronized (this) {
            if (connecting) {
                notifyWhenDone = true;
                return;
            }
        }
        broadcast(context, connectIsFix);
    }

    private void broadcast(Context context, boolean isFix) {
        Intent intent = new Intent(connected ? "DPUDeviceConnectSuccess" : "DPUDeviceConnectFail");
        intent.putExtra("isFix", isFix);
        context.sendBroadcast(intent);
    }

    /** Closes the link to serialNo and opens it again; returns the new state (3 connected). */
    public int cleanSerial(boolean isFix, Context context, String serialNo) {
        closeChannel();
        clearSession();
        return createConnector(context, isFix, serialNo).connect(isFix) == 0 ? 3 : 0;
    }

    /** Writes raw bytes on the open link. */
    public void writeBytes(byte[] bytes, int length) {
        ClientSocket link = channel;
        if (link == null || link.getOutputStream() == null) {
            return;
        }
        try {
            link.getOutputStream().write(bytes, 0, length);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /** Forgets the connectors found and the connect flags; the link stays open. */
    public synchronized void clearSession() {
        deviceList.clear();
        connected = false;
        connecting = false;
        commType = 0;
    }

    /** Closes the open link. */
    public void closeChannel() {
        ClientSocket link = device;
        if (link != null) {
            link.closeDevice();
        }
        attach(null, null);
    }

    public void clear() {
        closeChannel();
        clearSession();
    }

    public void clean() {
        clear();
        changeCount = 0;
    }

    public void clean(Context context) {
        clean();
    }

    public void release() {
        if (!inProgress) {
            clear();
        }
    }

    public void release(Context context) {
        release();
    }

    public void clearCache() {
        deviceList.clear();
    }

    public void clearSoft() {
        commType = 0;
    }

    public void resetState() {
        fixSubMode = 0;
        changeCount = 0;
        connecting = false;
    }

    public void stopConnection() {
        ClientSocket link = device;
        if (link != null) {
            link.physicalCloseDevice();
        }
    }

    public void resetConnection() {
        clear();
        resetState();
    }

    /** Opens the WiFi socket link to one connector and makes it the current link. */
    public final class Connector {
        public final Context context;
        public final boolean isFix;
        public final String serialNo;

        public Connector(Context context, boolean isFix, String serialNo) {
            this.context = context;
            this.isFix = isFix;
            this.serialNo = serialNo;
        }

        /** 0 when connected, -17 when this connector was already connected, -1 on failure. */
        public int connect(boolean notify) {
            ClientSocket open = device;
            boolean already = open != null && open.getState() == 3 && serialNo != null && serialNo.equals(open.getSerialNo());
            boolean ok = already;
            if (!already) {
                DoipSocketDevice link = new DoipSocketDevice(context, serialNo);
                link.setIsFix(isFix);
                link.connect2();
                ok = link.getState() == 3;
                ClientSocket previous = device;
                if (previous != null && previous != link) {
                    previous.closeDevice();
                }
                attach(ok ? link : null, serialNo);
            }
            boolean send;
            synchronized (AppCleaner.this) {
                connecting = false;
                send = notifyWhenDone && notify;
                notifyWhenDone = false;
                connectIsFix = isFix;
            }
            if (send) {
                broadcast(context, isFix);
            }
            return already ? -17 : ok ? 0 : -1;
        }
    }
}

/*
 * Controls a Wi-Fi station connection through the platform WifiManager, a vendor system service
 * looked up as "dyinterface", and a remote device factory manager held by the shared AppCleaner.
 * requestNetwork turns off any active hotspot, picks DHCP or a configured static address, asks the
 * remote manager to connect, and then polls until an IP address appears. ConnectionState is the
 * remote callback object passed to that manager; its network, capabilities and ready flag are read
 * afterwards by bindSocket, getWifiInfo, getConnectInfo and refreshWlan1Ip. setWifiEnabled blocks
 * on a semaphore that the Wi-Fi state broadcast receiver releases, so it returns once the
 * requested state is reported or ten seconds pass. When the target SDK is 31 or higher, destroy,
 * bindSocket and getWifiInfo return without using the remote manager.
 */
package wifi;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.h0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.device2.AppCleaner;

import com.dyinterface.control.IDyManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import device.CancellableScheduler;
import device.DeviceChecks;
import device.DeviceUtils;
import device.NetworkAddressInfo;
import device.SocketLog;

import multista.AppSettings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import remote2.RemoteDeviceFactoryManager;
import remote2.RemoteNetworkCallback;

public final class MultiStaConcurrencyWifiManager implements NetworkController {
    public static final int UNSET_VALUE = 0;
    /**
     * Written by processWithNoDHCPStart: false only when static IP config is enabled and an
     * address is present. requestNetwork reads it to choose between the two remote manager connect
     * calls.
     */
    public boolean isDhcpMode = true;
    /**
     * Fixed in the constructor. It selects the AppSettings branch or the remote manager branch in
     * destroy, refreshWlan1Ip, requestNetwork, bindSocket and getWifiInfo.
     */
    public boolean isTargetSdkAtLeastS;
    /**
     * Shared AppCleaner instance that supplies remoteDeviceFactoryManager, networkAddressInfo and
     * the ipConfigEnabled switch.
     */
    public AppCleaner deviceConfig = AppCleaner.getInstance();
    /**
     * Created lazily by requestNetwork on the SDK 31+ branch; every reader checks it for null
     * first.
     */
    public AppSettings multiStaManager;

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isSharedMode() {
        return false;
    }

    @Override
    public final boolean supportsMultiSta() {
        return true;
    }

    /**
     * The constructor resolves every service and reflective handle once, so later calls only check
     * for null instead of looking them up again.
     */
    public MultiStaConcurrencyWifiManager(Context context2) {
        this.context = context2;
        int targetSdkVersion = this.context.getApplicationInfo().targetSdkVersion;
        if (SocketLog.verboseEnabled) {
            h0_2.debug("targetSdkVersion=", targetSdkVersion, "a");
        }
        // 31 is Android 12 (S).
        this.isTargetSdkAtLeastS = targetSdkVersion >= 31;
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", b0_2.builderOf("MultiStaConcurrencyWifiManager create isTargetSdkVersionAtLeastS=").append(this.isTargetSdkAtLeastS).toString());
        }
        try {
            // NetworkCapabilities.getTransportInfo is looked up by reflection. On platforms
            // without it the field stays null, and getWifiInfo then returns null instead of
            // throwing.
            this.getTransportInfoMethod = NetworkCapabilities.class.getMethod("getTransportInfo", new Class[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            this.getTransportInfoMethod = null;
        }
        this.connectionState = new ConnectionState(context2);
        // Uses the typed getSystemService overload from API 23 on, and the "wifi" service name on
        // older releases.
        this.wifiManager = (WifiManager) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context2.getSystemService(WifiManager.class) : context2.getSystemService("wifi"));
        try {
            // If the vendor service is missing or the cast fails, the exception is caught and
            // dyManager stays null. isWifiApEnabled and disableAp test for that null.
            this.dyManager = (IDyManager) context2.getSystemService("dyinterface");
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "mIDyManager=" + this.dyManager);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only the presence of this Method matters: it gates the hotspot calls in isWifiApEnabled
        // and disableAp.
        this.getWifiApEnabledMethod = DeviceUtils.findMethod("getWifiApEnabled");
        DeviceUtils.findMethod("disableNetwork");
    }

    @Override
    public final boolean setWifiEnabled(boolean enabled) {
        WifiManager wifiManager2 = this.wifiManager;
        boolean acquired = false;
        if (wifiManager2 == null) {
            return false;
        }
        // Set before the receiver is registered, so every broadcast delivered during this call is
        // compared against this request's target state.
        this.expectedWifiState = enabled ? 3 : 1;
        // The receiver is registered before the state change is requested, so a broadcast that
        // arrives immediately still releases the semaphore.
        this.context.registerReceiver(this.wifiStateReceiver, f0_2.intentFilterOf("android.net.wifi.WIFI_STATE_CHANGED"));
        boolean wifiEnabled = this.wifiManager.setWifiEnabled(enabled);
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "semaphoreAcquire start");
            }
            // The semaphore starts with no permits, so this waits until onReceive releases one.
            // Interruption is caught and leaves acquired false.
            acquired = this.wifiStateSemaphore.tryAcquire(10000, TimeUnit.MILLISECONDS);
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "semaphoreAcquire end");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!acquired) {
            wifiEnabled = false;
        }
        try {
            // Runs whether or not the wait succeeded. Any exception from unregistering is caught
            // so the result is still returned.
            this.context.unregisterReceiver(this.wifiStateReceiver);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return wifiEnabled;
    }

    /**
     * On the older-SDK branch this releases the remote manager and resets ConnectionState. After
     * that, bindSocket returns false and getWifiInfo returns null until requestNetwork connects
     * again.
     */
    public final void destroy() {
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", "destroy ");
        }
        if (this.isTargetSdkAtLeastS) {
            AppSettings multiStaManager2 = this.multiStaManager;
            if (multiStaManager2 != null) {
                Objects.requireNonNull(multiStaManager2);
            }
            return;
        }
        RemoteDeviceFactoryManager remoteDeviceFactoryManager = this.deviceConfig.remoteDeviceFactoryManager;
        if (remoteDeviceFactoryManager != null) {
            try {
                // Uses the same status threshold as requestNetwork. Below 4 nothing is released
                // and the connection state is left as it was.
                if (remoteDeviceFactoryManager.getStatus() >= 4) {
                    remoteDeviceFactoryManager.release();
                    ConnectionState connectionState2 = this.connectionState;
                    if (connectionState2 != null) {
                        connectionState2.ready = false;
                        this.connectionState.capabilities = null;
                        this.connectionState.network = null;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reflective Method is never invoked; the query itself goes through dyManager, and the
     * result is false unless both handles exist.
     */
    public final boolean isWifiApEnabled() {
        boolean apEnabled = false;
        if (!(this.getWifiApEnabledMethod == null || this.dyManager == null)) {
            apEnabled = this.dyManager.getWifiApEnabled();
        }
        if (SocketLog.verboseEnabled) {
            h0_2.debug("getWifiApEnabled()= ", apEnabled, "e");
        }
        return apEnabled;
    }

    @Override
    public final void finalize() throws Throwable {
        CancellableScheduler cancellableScheduler = this.dhcpScheduler;
        if (cancellableScheduler != null) {
            cancellableScheduler.cancelScheduled();
            cancellableScheduler.executor.shutdown();
        }
        super.finalize();
    }

    /**
     * Runs every 3 s from the scheduler set up in processWithNoDHCPStart. On the older-SDK branch
     * it stops reapplying once ConnectionState reports ready. On the SDK 31+ branch
     * connectionReady stays false, so it reapplies on every tick.
     */
    public final void refreshWlan1Ip() {
        boolean connectionReady = false;
        if (this.isTargetSdkAtLeastS) {
            AppSettings multiStaManager2 = this.multiStaManager;
            if (multiStaManager2 != null) {
                Objects.requireNonNull(multiStaManager2);
            }
        } else {
            connectionReady = this.connectionState.ready;
        }
        if (!connectionReady) {
            NetworkAddressInfo networkAddressInfo = this.deviceConfig.networkAddressInfo;
            if (this.deviceConfig.ipConfigEnabled && networkAddressInfo != null) {
                if (SocketLog.verboseEnabled) {
                    Log.d("e", "config ip address:" + networkAddressInfo);
                }
                // The static address goes to the vendor service with an empty gateway argument,
                // and only on devices where isPad9SupportDoip holds.
                if (DeviceChecks.isPad9SupportDoip()) {
                    this.dyManager.configWlan1Ip(networkAddressInfo.localIPAddress, "", networkAddressInfo.subNetMaskAddress);
                }
            }
        }
    }

    /**
     * Must run before the connect call in requestNetwork, because it sets isDhcpMode, which
     * selects the connect method. For example, ipConfigEnabled true with networkAddressInfo null
     * still selects DHCP.
     */
    public final void processWithNoDHCPStart() {
        NetworkAddressInfo networkAddressInfo = this.deviceConfig.networkAddressInfo;
        if (!this.deviceConfig.ipConfigEnabled || networkAddressInfo == null) {
            this.isDhcpMode = true;
        } else {
            this.isDhcpMode = false;
            // The address is applied once right away, because the first periodic run comes only
            // after 3 s.
            if (DeviceChecks.isPad9SupportDoip()) {
                this.dyManager.configWlan1Ip(networkAddressInfo.localIPAddress, "", networkAddressInfo.subNetMaskAddress);
            }
            // One scheduler is kept for the whole object and reused across requests; finalize is
            // where its executor is shut down.
            if (this.dhcpScheduler == null) {
                this.dhcpScheduler = new CancellableScheduler();
            }
            // Static address: re-apply it every 3 seconds while no connection is ready
            CancellableScheduler cancellableScheduler = this.dhcpScheduler;
            Runnable refreshTask = new Runnable() {
                @Override
                public final void run() {
                    MultiStaConcurrencyWifiManager.this.refreshWlan1Ip();
                }
            };
            // Cancelling first means repeated requests never leave two refresh tasks running at
            // the same time.
            cancellableScheduler.cancelScheduled();
            cancellableScheduler.task = refreshTask;
            ScheduledExecutorService scheduledExecutorService = cancellableScheduler.executor;
            cancellableScheduler.scheduledTask = scheduledExecutorService.scheduleAtFixedRate(refreshTask, 3, 3, TimeUnit.SECONDS);
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", b0_2.builderOf("processWithNoDHCPStart mIsDHCP=").append(this.isDhcpMode).toString());
        }
    }

    /**
     * Cancels the periodic task but keeps the executor, and leaves isDhcpMode as it is so the
     * following log and later requests still see the chosen mode.
     */
    public final void processWithNoDHCPStop() {
        if (this.deviceConfig.ipConfigEnabled) {
            if (this.deviceConfig.networkAddressInfo != null) {
                CancellableScheduler cancellableScheduler = this.dhcpScheduler;
                if (cancellableScheduler != null) {
                    cancellableScheduler.cancelScheduled();
                }
            }
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", b0_2.builderOf("processWithNoDHCPStop mIsDHCP=").append(this.isDhcpMode).toString());
        }
    }

    @Override
    public final boolean requestNetwork(String ssid, String password) {
        int resultCode = -1;
        // An active hotspot is turned off first, followed by a 1 s pause, before a station
        // connection is requested.
        if (isWifiApEnabled()) {
            disableAp();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", "requestNetwork ");
        }
        if (this.isTargetSdkAtLeastS) {
            if (this.multiStaManager == null) {
                this.multiStaManager = new AppSettings();
            }
            processWithNoDHCPStart();
            Objects.requireNonNull(this.multiStaManager);
            processWithNoDHCPStop();
        } else {
            RemoteDeviceFactoryManager remoteDeviceFactoryManager = this.deviceConfig.remoteDeviceFactoryManager;
            if (remoteDeviceFactoryManager != null) {
                try {
                    if (SocketLog.verboseEnabled) {
                        SocketLog.logDebug("e", "remoteDeviceFactoryManager getDPULMSInternalReleaseVersionCode=" + remoteDeviceFactoryManager.getStatus());
                    }
                    if (remoteDeviceFactoryManager.getStatus() >= 4) {
                        processWithNoDHCPStart();
                        // In DHCP mode unbindCallback is called, and with a static address
                        // bindCallback. In both cases this.connectionState is passed as the
                        // callback that receives the network. processWithNoDHCPStop then cancels
                        // the periodic refresh once the call has returned.
                        boolean bindCallback = this.isDhcpMode ? remoteDeviceFactoryManager.unbindCallback(ssid, password, this.connectionState) : remoteDeviceFactoryManager.bindCallback(ssid, password, this.connectionState);
                        processWithNoDHCPStop();
                        if (bindCallback) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                            // Wait up to 6 seconds for an IP address to be assigned
                            int attempt = 0;
                            // Trace: attempt runs 0..5, and each empty address costs a 1 s sleep.
                            // If all six checks are empty, the loop exits with nextAttempt == 7
                            // and logs the failure. If an address appears at attempt 2,
                            // nextAttempt is 3 and success is logged. The IP result does not
                            // change resultCode.
                            while (true) {
                                int nextAttempt = attempt + 1;
                                if (attempt < 6) {
                                    if (TextUtils.isEmpty(DeviceUtils.getIpAddress(this.context))) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e2) {
                                            e2.printStackTrace();
                                        }
                                        attempt = nextAttempt;
                                        continue;
                                    }
                                    if (SocketLog.verboseEnabled) {
                                        SocketLog.logDebug("e", "requestNetwork  ip  allocation success");
                                    }
                                }
                                if (SocketLog.verboseEnabled && nextAttempt == 7) {
                                    SocketLog.logDebug("e", "requestNetwork  ip  allocation fail");
                                }
                                break;
                            }
                        }
                        resultCode = !bindCallback ? -1 : 0;
                    } else {
                        resultCode = -4;
                    }
                } catch (RemoteException e3) {
                    e3.printStackTrace();
                    resultCode = -3;
                }
            } else {
                resultCode = -3;
            }
        }
        return resultCode == 0;
    }

    @Override
    public final boolean setIpRule(String route, String mask) {
        if (!DeviceChecks.isPad9SupportDoip()) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "Pad9 don't Support DOIP ,no setIpRule");
            }
            return true;
        }
        boolean success = false;
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "setIpRule start");
            }
            // Only the emptiness of mask is checked; its value is not used. When either argument
            // is empty, the fixed default subnet replaces route.
            if (TextUtils.isEmpty(route) || TextUtils.isEmpty(mask)) {
                route = "192.168.100.0/24";
            }
            String routeRule = String.format("add %s dev %s proto static scope link table 1", new Object[]{route, getInterfaceName()});
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "setIpRule route:" + routeRule);
            }
            // The route must exist in table 1 before the rule below sends every lookup to table 1;
            // the 500 ms pauses space out the two vendor calls.
            this.dyManager.configIp("route", routeRule);
            Thread.sleep(500);
            this.dyManager.configIp("rule", "add from all lookup 1");
            Thread.sleep(500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return success;
        }
    }

    @Override
    public final boolean isSsidSupported(String ssid) {
        return true;
    }

    @Override
    public final String getLocalAddress() {
        return null;
    }

    @Override
    public final List getNetworkList() {
        return null;
    }

    @Override
    public final WifiConnectInfo.ConnectResult getConnectInfo(String targetSsid) {
        this.connectInfo.ssid = targetSsid;
        this.connectInfo.state = WifiConnectInfo.ConnectState.NONE;
        WifiInfo wifiInfo = getWifiInfo();
        try {
            if (wifiInfo == null) {
                this.connectInfo.state = WifiConnectInfo.ConnectState.NONE;
            } else {
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("e", wifiInfo + " ");
                }
                String ssid = wifiInfo.getSSID();
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("e", " wifiInfoSSID:" + ssid);
                }
                SupplicantState supplicantState = wifiInfo.getSupplicantState();
                // WifiInfo.getSSID reports a UTF-8 SSID in double quotes, so target Car matches
                // "\"Car\"". An empty reported SSID also counts as a match. CONNECTED is set only
                // when the supplicant state is COMPLETED.
                if (supplicantState != null && supplicantState == SupplicantState.COMPLETED && (TextUtils.isEmpty(ssid) || this.connectInfo.ssid.equals(ssid) || ("\"" + this.connectInfo.ssid + "\"").equals(ssid))) {
                    this.connectInfo.state = WifiConnectInfo.ConnectState.CONNECTED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.connectInfo;
    }

    /**
     * Routes the socket over the connected network rather than the default one. It returns true
     * only on the older-SDK branch when ConnectionState is ready and the bind did not throw.
     */
    public final boolean bindSocket(Socket socket) {
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", "bindSocket ");
        }
        boolean bound = false;
        if (this.isTargetSdkAtLeastS) {
            AppSettings multiStaManager2 = this.multiStaManager;
            if (multiStaManager2 != null) {
                Objects.requireNonNull(multiStaManager2);
            }
            return false;
        }
        // Network.bindSocket requires API 21, so older releases always return false here.
        if (this.connectionState != null && this.connectionState.ready && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                this.connectionState.network.bindSocket(socket);
                bound = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bound;
    }

    @Override
    public final boolean acceptRoute(String route, String mask) {
        return true;
    }

    @Override
    public final boolean disconnect() {
        destroy();
        return true;
    }

    /**
     * Like isWifiApEnabled, this does nothing unless both the reflective handle and the vendor
     * service were found in the constructor.
     */
    public final void disableAp() {
        if (this.getWifiApEnabledMethod != null && this.dyManager != null) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "DisabledAp() ");
            }
            this.dyManager.DisabledAp();
        }
    }

    /**
     * The older-SDK branch reads the WifiInfo out of the stored capabilities. It returns null
     * before ConnectionState has received capabilities, or when getTransportInfo is not available.
     */
    public final WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = null;
        if (this.isTargetSdkAtLeastS) {
            AppSettings multiStaManager2 = this.multiStaManager;
            if (multiStaManager2 != null) {
                Objects.requireNonNull(multiStaManager2);
            }
            return null;
        } else if (this.getTransportInfoMethod == null || this.connectionState.capabilities == null) {
            return null;
        } else {
            try {
                // The cast expects the transport info of this Wi-Fi network to be a WifiInfo.
                wifiInfo = (WifiInfo) this.getTransportInfoMethod.invoke(this.connectionState.capabilities, new Object[0]);
                return wifiInfo;
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                return wifiInfo;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        if (this.wifiManager != null) {
            return this.wifiManager.isWifiEnabled();
        }
        return false;
    }

    @Override
    public final boolean deleteIpRule() {
        if (!DeviceChecks.isPad9SupportDoip()) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", "Pad9 don't Support DOIP ,no  deleteIpRule ");
            }
            return true;
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("e", " deleteIpRule start");
        }
        try {
            this.dyManager.configIp("rule", "delete table 1");
            Thread.sleep(500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean setDefaultIpRule() {
        return setIpRule("", "");
    }

    @Override
    public final String getInterfaceName() {
        return DeviceChecks.isAtLeastAndroid12() ? "wlan1" : "wlan0";
    }

    /**
     * Registered only while setWifiEnabled is waiting, and it releases one permit for each
     * broadcast whose new state matches expectedWifiState.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // 4 is WifiManager.WIFI_STATE_UNKNOWN, used when an extra is missing. Only the state
            // requested by setWifiEnabled releases a permit.
            int intExtra = intent.getIntExtra("previous_wifi_state", 4);
            int intExtra2 = intent.getIntExtra("wifi_state", 4);
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("e", String.format("WifiStateChangedBroadcastReceiver preState=%d,currentState=%d ", new Object[]{Integer.valueOf(intExtra), Integer.valueOf(intExtra2)}));
            }
            // 3 is WifiManager.WIFI_STATE_ENABLED, 1 is WIFI_STATE_DISABLED: wake up the waiting
            // setWifiEnabled call once the requested state is reached
            if (intExtra2 == MultiStaConcurrencyWifiManager.this.expectedWifiState) {
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("e", "semaphoreRelease start");
                }
                MultiStaConcurrencyWifiManager.this.wifiStateSemaphore.release();
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("e", "semaphoreRelease end");
                }
            }
        }
    };
    /**
     * Application context used for registering receivers and reading the IP address.
     */
    public Context context;
    public CancellableScheduler dhcpScheduler = null;
    /**
     * Reused result object that getConnectInfo overwrites on each call.
     */
    public WifiConnectInfo.ConnectResult connectInfo = new WifiConnectInfo.ConnectResult();
    /**
     * Created once in the constructor and handed to the remote manager as the connect callback;
     * destroy resets its fields.
     */
    public ConnectionState connectionState = null;
    public IDyManager dyManager;
    public Method getTransportInfoMethod;
    public Method getWifiApEnabledMethod;
    /**
     * Starts with zero permits so that tryAcquire in setWifiEnabled waits for the receiver.
     */
    public Semaphore wifiStateSemaphore = new Semaphore(0);
    /**
     * Written on the thread that calls setWifiEnabled and read in onReceive; volatile makes the
     * new target visible to that reader.
     */
    private volatile int expectedWifiState = 3;
    public WifiManager wifiManager;

    /**
     * Holds the state of the current connection: ready is checked before network is used, and
     * capabilities is the source for getWifiInfo.
     */
    public static final class ConnectionState extends RemoteNetworkCallback.RemoteNetworkCallbackStub {
        public NetworkCapabilities capabilities;
        public Context context;
        public boolean ready;
        public Network network;

        /**
         * A new instance starts not ready with no network, so bindSocket and getWifiInfo fail
         * until it is filled in.
         */
        public ConnectionState(Context context2) {
            this.context = context2;
            this.ready = false;
            this.capabilities = null;
            this.network = null;
        }
    }
}

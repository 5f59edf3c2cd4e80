/*
 * Serves Wi-Fi scans and the current connection to NetworkProvider clients through a WifiApi. The
 * constructor hooks one listener into wifiApi that passes each onComplete and onFailure on to
 * every registered network listener. scanNetworks clears stale permits, starts a scan and blocks
 * on the WifiApi scan semaphore before reading its results. The lifecycle callbacks only check
 * their argument or do nothing.
 */
package com.belvorix.adas.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.CollectionsKt;

import network.NetworkProvider;

import com.belvorix.adas.SingleThreadCallbackExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.util5.StringUtils;

public final class PadApi implements NetworkProvider, DefaultLifecycleObserver {

    /**
     * Copy-on-write storage lets listeners be added or removed while a callback loop is iterating
     * over it.
     */
    public final CopyOnWriteArrayList<NetworkProvider.NetworkListener> networkListeners;
    public final WifiApi wifiApi;

    public PadApi(Context context, WifiApi wifiApi) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.wifiApi = wifiApi;
        this.networkListeners = new CopyOnWriteArrayList<>();
        // This adapter fans each WifiApi result out to all current network listeners, in list
        // order.
        WifiApi.Listener listener = new WifiApi.Listener() {
            @Override
            public void onComplete() {
                Iterator<NetworkProvider.NetworkListener> it = PadApi.this.networkListeners.iterator();
                while (it.hasNext()) {
                    it.next().onComplete();
                }
            }

            @Override
            public void onFailure(String message) {
                Iterator<NetworkProvider.NetworkListener> it = PadApi.this.networkListeners.iterator();
                while (it.hasNext()) {
                    it.next().onFailure(message);
                }
            }
        };
        wifiApi.listeners.add(listener);
    }

    /**
     * Reports the current network to one listener. The listener must be a
     * SingleThreadCallbackExecutor, or the cast throws. When connected, it gets onFailure with the
     * quote-stripped SSID; when not connected, it gets onComplete.
     */
    public final void notifyCurrentNetwork(NetworkProvider.NetworkListener networkListener) {
        NetworkProvider.SavedNetwork connectedWifi = getConnectedWifi();
        if (connectedWifi != null) {
            String ssid = connectedWifi.ssid;
            Intrinsics.checkNotNullExpressionValue(ssid, "connectedWifi.ssid");
            ((SingleThreadCallbackExecutor) networkListener).onFailure(StringUtils.replace(ssid, "\"", ""));
        } else {
            ((SingleThreadCallbackExecutor) networkListener).onComplete();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public void removeNetworkListener(NetworkProvider.NetworkListener networkListener) {
        Intrinsics.checkNotNullParameter(networkListener, "networkListener");
        // The listener is removed first, then still receives one final report of the current
        // network.
        this.networkListeners.remove(networkListener);
        notifyCurrentNetwork(networkListener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public List<NetworkProvider.SavedNetwork> scanNetworks() throws InterruptedException {
        // drain any pending permits before starting a new scan
        while (wifiApi.getScanSemaphore().tryAcquire()) {
        }
        wifiApi.getWifiManager().startScan();
        // tryAcquire returns false after 30 seconds without a permit. That result is ignored, so a
        // timed-out scan still returns whatever scanResults holds at that point.
        boolean ignored = wifiApi.getScanSemaphore().tryAcquire(30000L, TimeUnit.MILLISECONDS);
        // The results are copied before conversion, so the loop works on a fixed list.
        List<ScanResult> list = new ArrayList<>(wifiApi.scanResults);
        ArrayList<NetworkProvider.SavedNetwork> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ScanResult scanResult : list) {
            arrayList.add(new NetworkProvider.SavedNetwork(scanResult.SSID));
        }
        // toSet removes entries that SavedNetwork treats as equal, such as repeated SSIDs, and
        // keeps first-seen order before the set is copied back into a list.
        return new ArrayList<>(CollectionsKt.toSet(arrayList));
    }

    @Override
    public NetworkProvider.SavedNetwork getConnectedWifi() {
        WifiInfo connectionInfo = wifiApi.getWifiManager().getConnectionInfo();
        // A network id of -1 means no network is connected, so null is returned and callers treat
        // this as not connected.
        if (connectionInfo == null || connectionInfo.getNetworkId() == -1) {
            return null;
        }
        String ssid = connectionInfo.getSSID();
        Intrinsics.checkNotNullExpressionValue(ssid, "ssid");
        return new NetworkProvider.SavedNetwork(StringUtils.replace(ssid, "\"", ""));
    }
}

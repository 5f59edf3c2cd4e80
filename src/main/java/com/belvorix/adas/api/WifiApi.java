package com.belvorix.adas.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * The tablet's Wi-Fi: the last scan results, a permit per finished scan, and listeners told of
 * each change of the connection (onFailure with the SSID when connected, onComplete when not).
 */
public final class WifiApi {
    private static WifiApi instance;

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public volatile List<ScanResult> scanResults = new ArrayList<>();
    private final Semaphore scanSemaphore = new Semaphore(0);
    private final WifiManager wifiManager;

    public interface Listener {
        void onComplete();

        void onFailure(String ssid);
    }

    private WifiApi(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    List<ScanResult> results = wifiManager.getScanResults();
                    scanResults = results != null ? new ArrayList<>(results) : new ArrayList<>();
                    scanSemaphore.release();
                } else {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    WifiInfo wifi = wifiManager.getConnectionInfo();
                    if (info != null && info.isConnected() && wifi != null) {
                        String ssid = wifi.getSSID().replace("\"", "");
                        for (Listener listener : listeners) {
                            listener.onFailure(ssid);
                        }
                    } else {
                        for (Listener listener : listeners) {
                            listener.onComplete();
                        }
                    }
                }
            }
        }, filter);
    }

    public static synchronized WifiApi getInstance(Context context) {
        if (instance == null) {
            instance = new WifiApi(context.getApplicationContext());
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    /** Gets a permit each time a scan finishes. */
    public Semaphore getScanSemaphore() {
        return scanSemaphore;
    }
}

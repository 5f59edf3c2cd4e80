/*
 * A Runnable that dispatches on a kind code. Kind 0 passes the target to j_2.a. Kind 1 tears down
 * an AdasWifiFragment.WifiLocker and removes its saved network. Any other kind polls a TimedWaiter
 * until its delay passes, then runs its task unless it was cancelled.
 */
package androidx.activity;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import java.util.Iterator;

import timer.TimedWaiter;

import app.diagnose.ui.AdasWifiFragment;

public final class i_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                j_2.a((j_2) this.b);
                return;
            case 1:
                AdasWifiFragment.WifiLocker wifiLocker = (AdasWifiFragment.WifiLocker) this.b;
                // The enabled flag is cleared first, so a repeated teardown returns at once
                // instead of unregistering the receiver a second time.
                if (wifiLocker.enabled) {
                    wifiLocker.enabled = false;
                    wifiLocker.handler.removeMessages(0);
                    wifiLocker.context.unregisterReceiver(wifiLocker.receiver);
                    if (wifiLocker.wifiManager.getConfiguredNetworks() != null) {
                        Iterator<WifiConfiguration> it = wifiLocker.wifiManager.getConfiguredNetworks().iterator();
                        while (it.hasNext()) {
                            WifiConfiguration next = it.next();
                            // The comparison string is built from a quote, the ssid and a closing
                            // quote, matching the quoted form in which WifiConfiguration.SSID
                            // holds network names.
                            if (m0_2.appendToString(b0_2.builderOf("\""), wifiLocker.ssid, "\"").equals(next.SSID)) {
                                // The disable and remove calls run while the log arguments are
                                // evaluated, and the password is masked. Only the first matching
                                // network is removed before returning.
                                Log.d("LockWifi", String.format("-->删除wifi配置(networkId：%d，SSID：%s，PASSWORD：%s) %b %b", Integer.valueOf(next.networkId), wifiLocker.ssid, "******", Boolean.valueOf(wifiLocker.wifiManager.disableNetwork(next.networkId)), Boolean.valueOf(wifiLocker.wifiManager.removeNetwork(next.networkId))));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                TimedWaiter timedWaiter = (TimedWaiter) this.b;
                while (!timedWaiter.cancelled.get()) {
                    // Wall-clock time is measured from startTime with 100 ms polls. With a
                    // delayMillis of 1000, the task runs on the first poll at or after one second,
                    // so it can start up to about 100 ms late.
                    if (System.currentTimeMillis() - timedWaiter.startTime >= timedWaiter.delayMillis) {
                        // Cancellation is checked again, so a cancel that arrives just after the
                        // time check still stops the task.
                        if (!timedWaiter.cancelled.get()) {
                            timedWaiter.task.run();
                            return;
                        }
                        return;
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the wait ends without running the
                        // task.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                return;
        }
    }

    public i_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
}

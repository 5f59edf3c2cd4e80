/*
 * Timer task that measures the received-traffic rate since its previous run and sends it to the
 * download fragment's handler as message code 14, with the rate in arg1.
 */
package app.upgrade;

import android.os.Message;

import java.util.TimerTask;

public final class SpeedTimerTask extends TimerTask {
    public final UpgradeDownloadFragment fragment;

    public SpeedTimerTask(UpgradeDownloadFragment upgradeDownloadFragment) {
        this.fragment = upgradeDownloadFragment;
    }

    @Override
    public void run() {
        int threadCount = UpgradeDownloadFragment.threadCount;
        long totalRxBytes = this.fragment.getTotalRxKb();
        long time = System.currentTimeMillis();
        long timeSpan = time - this.fragment.startTime;
        if (timeSpan != 0) {
            // E.g. 600 more units over 2000 ms gives 600 * 1000 / 2000 = 300 per second; resetting
            // the time and baseline makes each rate cover only the last interval.
            long speedRate = ((totalRxBytes - this.fragment.trafficBaseline) * 1000L) / timeSpan;
            this.fragment.startTime = time;
            this.fragment.trafficBaseline = totalRxBytes;
            Message msg = this.fragment.handler.obtainMessage(14, (int) speedRate, 0);
            this.fragment.handler.sendMessage(msg);
        }
    }
}

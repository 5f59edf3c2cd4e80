/*
 * Animates a dots string for DownloadBinActivity. Every 300 ms while showDots is true, it appends
 * to dots or resets it, raises dotCount and posts message 4096 to the activity's handler.
 */
package app.bluetooth;

import abbi.io.abbisdk.m0_2;

import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;

public final class DownloadDotsThread extends Thread {

    public final DownloadBinActivity activity;

    @Override
    public final void run() {
        while(activity.showDots) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Once dotCount passes 10, it resets to "." and 0, and the increment below makes the
            // count 1. Ten append ticks follow before the next reset.
            if (this.activity.dotCount > 10) {
                this.activity.dotCount = 0;
                this.activity.dots = ".";
            } else {
                this.activity.dots = m0_2.appendToString(new StringBuilder(), this.activity.dots, ".");
            }
            DownloadBinActivity activity = this.activity;
            activity.dotCount = activity.dotCount + 1;
            this.activity.handler.sendEmptyMessage(4096);
        }
    }

    public DownloadDotsThread(DownloadBinActivity paramDownloadBinActivity) {
        this.activity = paramDownloadBinActivity;
    }
}

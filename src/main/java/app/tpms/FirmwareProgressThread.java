/*
 * While activity.upgrading is true, every 300 ms this updates activity.loadingDots and retryCount,
 * then posts message 4096 so the handler can refresh the display. Clearing upgrading ends the loop
 * after the current tick.
 */
package app.tpms;

import abbi.io.abbisdk.m0_2;

import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;

public final class FirmwareProgressThread extends Thread {
    public final SytevexFirmwareUpdateActivity activity;

    public FirmwareProgressThread(SytevexFirmwareUpdateActivity ds) {
        super();
        activity = ds;
    }

    @Override
    public final void run() {
        while (activity.upgrading) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // After a reset the count is incremented to 1, so the next ten ticks take the else
            // branch. On the tick after that the count is 11 and the text resets to "." again.
            if (activity.retryCount > 10) {
                activity.retryCount = 0;
                activity.loadingDots = ".";
            } else {
                activity.loadingDots = m0_2.appendToString(new StringBuilder(), activity.loadingDots, ".");
            }
            activity.retryCount++;
            activity.handler.sendEmptyMessage(4096);
        }
    }
}

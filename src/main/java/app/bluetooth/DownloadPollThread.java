/*
 * Posts message 20 to the DownloadBinActivity handler about every 300 ms while pollRunning is
 * true. Interrupts are printed and ignored, and the flag is checked only before each sleep, so one
 * more message can follow after it is cleared.
 */
package app.bluetooth;

import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;

public final class DownloadPollThread extends Thread {

    public final DownloadBinActivity activity;

    @Override
    public final void run() {
        while (this.activity.pollRunning) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.handler.sendEmptyMessage(20);
        }
    }

    public DownloadPollThread(DownloadBinActivity paramDownloadBinActivity) {
        this.activity = paramDownloadBinActivity;
    }
}

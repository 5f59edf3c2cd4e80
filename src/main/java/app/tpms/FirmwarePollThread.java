/*
 * While activity.blinking stays true, posts message 20 to the activity's handler about every 300
 * ms. Clearing the flag ends the loop after the current sleep.
 */
package app.tpms;

import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;

public final class FirmwarePollThread extends Thread {
    public final SytevexFirmwareUpdateActivity activity;

    public FirmwarePollThread(SytevexFirmwareUpdateActivity ds){
        super();
        activity = ds;
    }

    @Override
    public final void run() {
        while (activity.blinking) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace; the loop keeps running until blinking is
                // false.
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(20);
        }
    }
}

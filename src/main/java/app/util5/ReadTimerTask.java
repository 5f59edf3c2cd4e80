/*
 * Timer task that asks the FCS Bluetooth helper to request a new reading; the helper schedules it
 * after 200 ms, then every 20 s.
 */
package app.util5;

import java.util.TimerTask;

public final class ReadTimerTask extends TimerTask {
    public final FcsBluetoothHelper owner;

    public ReadTimerTask(FcsBluetoothHelper fcsBluetoothHelper) {
        this.owner = fcsBluetoothHelper;
    }

    @Override
    public final void run() {
        this.owner.sendDataRequest();
    }
}

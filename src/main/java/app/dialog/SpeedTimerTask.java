/*
 * Timer task that samples the screen's counter, turns the change since the last sample into a
 * per-second rate and posts it to the screen's handler as message 14.
 */
package app.dialog;

import android.os.Message;

import java.util.TimerTask;

public final class SpeedTimerTask extends TimerTask {
    public final UpgradeScreen screen;

    public SpeedTimerTask(UpgradeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        UpgradeScreen us = screen;
        long value = us.readCounter();
        long now = System.currentTimeMillis();
        long durationTime=now - us.lastSampleTime;
        // Two runs in the same millisecond are skipped, which avoids division by zero and keeps
        // the old sample.
        if (durationTime == 0) {
            return;
        }

        // counter change per second since the previous sample
        long upgradeSpeed = ((value - us.lastSampleValue) * 1000) / durationTime;
        us.lastSampleTime = now;
        us.lastSampleValue = value;
        // A rise of 5000 over 2500 ms gives an arg1 of 2000.
        Message msg = us.handler.obtainMessage(14, (int) upgradeSpeed, 0);
        us.handler.sendMessage(msg);
    }
}

/*
 * Runs once per second on the Timer thread. It increments the scheduler's tickCount and, from the
 * 59th run onward, sends 1001 until the scheduler cancels the timer.
 */
package app.upload2;

import java.util.TimerTask;

public final class UpgradeTimerTask extends TimerTask {
    public final UpgradeScheduler scheduler;

    public UpgradeTimerTask(UpgradeScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.tickCount = this.scheduler.tickCount + 1;
        if (this.scheduler.tickCount >= 59) {
            this.scheduler.handler.sendEmptyMessage(1001);
        }
    }
}

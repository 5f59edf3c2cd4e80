/*
 * Starts the owner's timer task with a one-second delay and one-second period; first, if the owner
 * marks the timer as cleared, it resets startTime to now.
 */
package veldabex;

public final class TimerStarter implements Runnable {
    public final VeldaBexFragment owner;

    @Override
    public final void run() {
        VeldaBexFragment fragment = this.owner;
        if (fragment.timerCleared) {
            fragment.startTime = System.currentTimeMillis();
            this.owner.timerCleared = false;
        }

        VeldaBexFragment current = this.owner;
        current.timer.schedule(current.timerTask, 1000L, 1000L);
    }

    public TimerStarter(VeldaBexFragment owner) {
        this.owner = owner;
    }
}

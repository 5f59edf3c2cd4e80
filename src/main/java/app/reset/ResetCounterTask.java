/*
 * Timer task that clears AppUtils.resetTickCount to zero on each run.
 */
package app.reset;

import java.util.TimerTask;

public final class ResetCounterTask extends TimerTask {
    @Override
    public final void run() {
        AppUtils.resetTickCount = 0;
    }
}

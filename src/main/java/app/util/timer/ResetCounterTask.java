package app.util.timer;

import app.util5.StringUtils;

import java.util.TimerTask;

// Resets the counter to 0 when the timer fires
public final class ResetCounterTask extends TimerTask {
    @Override
    final public void run() {
        // Runs on the Timer's own thread, not the thread that scheduled it.
        StringUtils.counter = 0;
    }
}

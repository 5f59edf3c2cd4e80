package timer;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A seconds countdown shown in a text view: each second the view shows getTickText(seconds left);
 * at zero the view shows nothing more, onFinish and then onTimeout run. stop() ends it early
 * without those callbacks; cancel() ends it early as its end does.
 */
public abstract class CountdownTimer {
    /** Seconds counted by start() without an argument. */
    public static final int DEFAULT_SECONDS = 120;

    public final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (remaining <= 0) {
                running = false;
                onFinish();
                onTimeout();
                return;
            }
            textView.setText(getTickText(remaining));
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public CountdownTimer(TextView textView) {
        this.textView = textView;
    }

    public final void start() {
        start(DEFAULT_SECONDS);
    }

    public final void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        onStart();
        tick.run();
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Ends a running countdown now, as reaching zero does (onTimeout, without onFinish). */
    public final void cancel() {
        if (running) {
            stop();
            onTimeout();
        }
    }

    public final boolean isRunning() {
        return running;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onTimeout() {
    }

    /** The text shown while seconds are left; by default the seconds followed by "s". */
    public String getTickText(int seconds) {
        return seconds + "s";
    }
}

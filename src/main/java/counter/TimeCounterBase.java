package counter;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.diagnose.report.CommonCallback;

/**
 * A seconds countdown shown in a text view (the remote request's waiting time): each second the
 * view shows the seconds left and onTick runs; at zero the callback hears 0. stop() or cancel()
 * ends it early without the callback. The view can be changed while it counts.
 */
public abstract class TimeCounterBase {
    /** Seconds counted by start() without an argument. */
    public static final int DEFAULT_SECONDS = 120;

    public TextView textView;
    public CommonCallback callback;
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
                if (callback != null) {
                    callback.onResult(0);
                }
                return;
            }
            if (textView != null) {
                textView.setText(remaining + "s");
            }
            onTick();
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public TimeCounterBase(TextView textView) {
        this.textView = textView;
    }

    public abstract void onTick();

    public void start() {
        start(DEFAULT_SECONDS);
    }

    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }
}

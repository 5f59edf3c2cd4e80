package abbi.io.abbisdk;

import android.view.View;

/**
 * Captures the view the user touches: while started, a touch on a view of the app's screen is taken
 * (not passed to the app) and described; a view that cannot be described fails the capture.
 */
public class DefaultCaptureController implements CaptureController, ViewTouchMapper.TouchCallback {

    private Listener listener;
    private boolean started;

    public DefaultCaptureController(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        ViewTouchMapper.getInstance().registerCallback(this);
        ViewTouchMapper.getInstance().rescan();
        if (listener != null) {
            listener.onResumed();
        }
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        ViewTouchMapper.getInstance().unregisterCallback(this);
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchCapture(View view, int x, int y, boolean isDown) {
        if (!started || listener == null || !isDown || "WALKME_VIEW".equals(view.getTag())) {
            return false;
        }
        listener.onCaptureStarted();
        ElementDescription descriptor = ElementCapture.describeElement(view, false);
        if (descriptor == null) {
            listener.onCaptureFailed();
        } else {
            listener.onElementSelected(descriptor, view);
        }
        return true;
    }
}

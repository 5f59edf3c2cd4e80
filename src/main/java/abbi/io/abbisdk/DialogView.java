package abbi.io.abbisdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The overlay's panel over the screen that holds the element just picked; it can be put aside
 * (suspended) while another overlay view is up and comes back on resume.
 */
public class DialogView extends FrameLayout {

    public interface DialogCallback {
        void onVisibilityChanged(boolean visible);
    }

    private final DialogCallback callback;
    private CaptureResult result;
    private boolean suspended;

    public DialogView(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    public CaptureResult getResult() {
        return result;
    }

    public void suspend() {
        if (getVisibility() == VISIBLE) {
            suspended = true;
            setVisibility(INVISIBLE);
        }
    }

    public void resume() {
        if (suspended) {
            suspended = false;
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (callback != null) {
            callback.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}

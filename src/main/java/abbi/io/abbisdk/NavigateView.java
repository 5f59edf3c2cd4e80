package abbi.io.abbisdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A full-screen overlay that leads the user to a view; while it is up the overlay's panel waits. */
public class NavigateView extends FrameLayout {

    public interface NavigateCallback {
        void suspendDialog();

        void resumeDialog();
    }

    private final NavigateCallback callback;

    public NavigateView(Context context, NavigateCallback callback) {
        super(context);
        this.callback = callback;
        setTag("WALKME_VIEW");
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
        if (callback != null) {
            callback.resumeDialog();
        }
    }
}

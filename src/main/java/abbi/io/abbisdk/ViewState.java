package abbi.io.abbisdk;

import android.view.View;

/** The overlay's bubbles shown or hidden while a power-mode screen is up. */
public final class ViewState {

    private ViewState() {
    }

    public static EventListener visible() {
        return bubbles(View.VISIBLE);
    }

    public static EventListener hidden() {
        return bubbles(View.GONE);
    }

    private static EventListener bubbles(final int visibility) {
        return new EventListener() {
            @Override
            public void register(View view) {
                if (view instanceof BubbleContainerView) {
                    view.setVisibility(visibility);
                }
            }
        };
    }
}

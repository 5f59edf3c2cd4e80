package abbi.io.abbisdk;

import android.view.View;

/** States of the overlay during capture and simulation. */
public final class CaptureEvents {

    private CaptureEvents() {
    }

    /** A simulation runs: the corner badge says so and the bubbles go. */
    public static EventListener simulateEvent() {
        return new EventListener() {
            @Override
            public void register(View view) {
                if (view instanceof TextBadgeView) {
                    ((TextBadgeView) view).setText("SIMULATE MODE");
                    view.setVisibility(View.VISIBLE);
                } else if (view instanceof BubbleContainerView) {
                    view.setVisibility(View.GONE);
                }
            }
        };
    }

    /** The capture bubble with its text; a bubble not enabled takes no tap. */
    public static EventListener bubbleStatus(final boolean capturing, final String text, final boolean enabled) {
        return new EventListener() {
            @Override
            public void register(View view) {
                if (view instanceof BubbleContainerView) {
                    BubbleContainerView container = (BubbleContainerView) view;
                    container.setVisibility(View.VISIBLE);
                    container.getMainBubbleView().setText(text);
                    container.getMainBubbleView().setEnabled(enabled);
                    container.getMainBubbleView().setSelected(capturing);
                }
            }
        };
    }

    /** While an SDK page is in front the bubbles give way. */
    public static EventListener focusState(final boolean fragmentInFront) {
        return new EventListener() {
            @Override
            public void register(View view) {
                if (view instanceof BubbleContainerView) {
                    view.setVisibility(fragmentInFront ? View.GONE : View.VISIBLE);
                }
            }
        };
    }
}

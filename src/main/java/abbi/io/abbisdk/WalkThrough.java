package abbi.io.abbisdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a walkthrough step by step on the main thread. Each step waits for the element it points
 * at to be on screen (looked for every half second), then the listeners are told to show it; a step
 * without an element is shown at once. After the last step the walkthrough ends with its post
 * actions.
 */
public class WalkThrough {

    /**
     * Told how a walkthrough goes. The listeners of the SDK name some events differently, so each
     * event is passed on to its other name.
     */
    public interface WalkThroughListener {
        default void logPlayingPromotion(PromotionSource walkthrough) {
            onStepPlaying(walkthrough);
        }

        default void onStepPlaying(PromotionSource walkthrough) {
        }

        default void onWalkthroughPresented(PromotionSource walkthrough) {
            onStepPresented(walkthrough);
        }

        default void onStepPresented(PromotionSource walkthrough) {
        }

        default void onStepStarted(PromotionSource walkthrough, PromotionItem step) {
            onStepStarted(walkthrough);
        }

        default void onStepStarted(PromotionSource walkthrough) {
        }

        default void onMoveToStep(PromotionSource walkthrough, PromotionItem fromStep, PromotionItem toStep, ViewTarget target) {
            onStepElementChanged(walkthrough, fromStep, toStep, target);
        }

        default void onStepElementChanged(PromotionSource walkthrough, PromotionItem fromStep, PromotionItem toStep, ViewTarget target) {
        }

        default void onStepNotFound(PromotionSource walkthrough, PromotionItem step) {
        }

        default void onStepCompleted(PromotionSource walkthrough) {
        }

        default void onStepFinished(PromotionSource walkthrough) {
        }

        default void onStepResumed(PromotionSource walkthrough) {
        }

        default void onWalkthroughDismissed(PromotionSource walkthrough) {
        }

        default void handlePostActions(PromotionSource walkthrough, String cta) {
        }
    }

    private static final long RETRY_MS = 500;

    private final List<WalkThroughListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PromotionSource walkthrough;
    private PromotionItem fromStep;
    private PromotionItem toStep;
    private boolean paused;
    private boolean stopped;
    private boolean presented;
    private final Runnable findTarget = new Runnable() {
        @Override
        public void run() {
            playStep();
        }
    };

    public WalkThrough(WalkThroughListener listener) {
        listeners.add(listener);
    }

    public void addListener(WalkThroughListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The first step that is neither hidden nor disabled (with all, the first step). */
    public static PromotionItem findStartStep(PromotionSource walkthrough, boolean all) {
        int start = walkthrough.isSWT() ? walkthrough.getSavedStepIndex() : 0;
        for (int i = start; i < walkthrough.getStepCount(); i++) {
            PromotionItem step = walkthrough.getStep(i);
            if (all || !step.isHidden() && !step.isDisabled()) {
                return step;
            }
        }
        return null;
    }

    public long getPromotionId() {
        return walkthrough != null ? walkthrough.getPromotionId() : 0;
    }

    public PromotionItem getFromStep() {
        return fromStep;
    }

    public PromotionItem getToStep() {
        return toStep;
    }

    public void start(PromotionSource walkthrough) {
        PromotionItem first = findStartStep(walkthrough, false);
        start(walkthrough, first != null ? walkthrough.getSteps().indexOf(first) : walkthrough.getStepCount());
    }

    public void start(final PromotionSource walkthrough, final Integer stepIndex) {
        this.walkthrough = walkthrough;
        for (WalkThroughListener listener : listeners()) {
            listener.logPlayingPromotion(walkthrough);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                goTo(stepIndex != null ? stepIndex : 0);
            }
        });
    }

    private List<WalkThroughListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** Moves on to the next step the user may see, or ends the walkthrough after the last. */
    public void advance() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (walkthrough == null || stopped) {
                    return;
                }
                for (WalkThroughListener listener : listeners()) {
                    listener.onStepFinished(walkthrough);
                }
                int next = walkthrough.getStepIndex() + 1;
                while (next < walkthrough.getStepCount()
                        && (walkthrough.getStep(next).isHidden() || walkthrough.getStep(next).isDisabled())) {
                    next++;
                }
                goTo(next);
            }
        });
    }

    private void goTo(int index) {
        if (stopped) {
            return;
        }
        handler.removeCallbacks(findTarget);
        if (index >= walkthrough.getStepCount()) {
            for (WalkThroughListener listener : listeners()) {
                listener.handlePostActions(walkthrough, null);
            }
            return;
        }
        fromStep = toStep;
        toStep = walkthrough.getStep(index);
        walkthrough.setStepIndex(index);
        for (WalkThroughListener listener : listeners()) {
            listener.onStepStarted(walkthrough, toStep);
        }
        playStep();
    }

    private ElementEntry targetOf(PromotionItem step) {
        ElementEntry entry = step.getTargetElement();
        if (entry == null && step.getElement() != null) {
            entry = new ElementEntry(step.getElement(), null);
        }
        return entry;
    }

    private void playStep() {
        if (paused || stopped || toStep == null) {
            return;
        }
        ElementEntry entry = targetOf(toStep);
        ViewTarget target = null;
        if (entry != null && entry.getElement() != null) {
            View view = BaseDialog.findOnScreen(entry.getElement());
            if (view == null) {
                for (WalkThroughListener listener : listeners()) {
                    listener.onStepNotFound(walkthrough, toStep);
                }
                handler.postDelayed(findTarget, RETRY_MS);
                return;
            }
            target = new ViewTarget(view, entry);
        }
        for (WalkThroughListener listener : listeners()) {
            listener.onMoveToStep(walkthrough, fromStep, toStep, target);
        }
        PairRegistry.getInstance().addSecondary(walkthrough.getPromotionId(), String.valueOf(walkthrough.getStepIndex()));
        for (WalkThroughListener listener : listeners()) {
            listener.onStepCompleted(walkthrough);
        }
        if (!presented) {
            presented = true;
            for (WalkThroughListener listener : listeners()) {
                listener.onWalkthroughPresented(walkthrough);
            }
        }
    }

    /** Keeps the walkthrough at its step without showing it, until resume. */
    public void pause() {
        paused = true;
        handler.removeCallbacks(findTarget);
    }

    /** Shows the current step again, looking for its element anew. */
    public void resume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (walkthrough == null || stopped) {
                    return;
                }
                paused = false;
                for (WalkThroughListener listener : listeners()) {
                    listener.onStepResumed(walkthrough);
                }
                playStep();
            }
        });
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        handler.removeCallbacks(findTarget);
        if (walkthrough != null) {
            for (WalkThroughListener listener : listeners()) {
                listener.onWalkthroughDismissed(walkthrough);
            }
        }
    }
}

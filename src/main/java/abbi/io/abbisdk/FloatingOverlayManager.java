/*
 * Creates the floating overlay views (a bubble container inside a root layout, a corner badge, a
 * dialog, a progress tracker and a navigate view) on the main thread and attaches them to the
 * current activity. Because creation is posted, most methods check a view for null before touching
 * it. The bubble and the tracker share onTouch, which drags them together and turns short taps
 * into bubble clicks or into expanding and collapsing the tracker. The tracker's frame is derived
 * from the bubble's position or from the status bar, and configuration-change bus events re-center
 * the bubble and lay out the tracker again.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class FloatingOverlayManager implements EventBus.EventListener, BubbleContainerView.ContainerCallback, DialogView.DialogCallback, NavigateView.NavigateCallback, View.OnTouchListener {

    /**
     * Distance in raw pixels, on either axis, past which a gesture counts as a drag. The bubble
     * follows the finger even below this distance; the threshold only decides whether ACTION_UP is
     * treated as a tap.
     */
    private static final float FALSE_DRAG_THRESHOLD = 50.0F;
    /**
     * Raw screen coordinates of the last ACTION_DOWN and the view positions captured at that
     * moment; ACTION_MOVE offsets these start positions by how far the finger has travelled.
     */
    private float touchDownX, touchDownY;
    private int bubbleStartX, bubbleStartY;
    private int trackerStartY;
    /**
     * Cleared on ACTION_DOWN, set once movement passes the threshold, and read and cleared
     * together on ACTION_UP to decide whether the gesture was a tap.
     */
    private AtomicBoolean dragged = new AtomicBoolean(false);
    /**
     * Wrapper that holds the bubble container; this layout, not the container itself, is what gets
     * attached to and detached from the activity.
     */
    private RelativeLayout rootLayout;


    /**
     * Layout for the corner badge: centered horizontally, pinned to the parent's top and pushed
     * down by the status bar height so it sits just below the bar. The -1 passed to addRule is
     * RelativeLayout's TRUE value for rules that take no anchor.
     */
    private RelativeLayout.LayoutParams buildTopLayoutParams(Context context) {
        RelativeLayout.LayoutParams params = support.LayoutParamsFactory.createWithRule(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        final int statusBarHeight = ViewUtils2.getStatusBarHeight(context);
        params.topMargin = statusBarHeight;
        return params;
    }

    private BubbleListener bubbleListener = null;
    private CaptureListener preciseCaptureListener = null;
    private EventListener eventListener = null;

    /**
     * Sizes the tracker by giving it margins inside a full-size frame, measured against the screen
     * height. Expanded, it is a 27dp band just below the status bar; collapsed, it is a 20dp band
     * starting 15dp below the bubble's bottom edge. On failure the error is logged and the old
     * params stay.
     */
    private void layoutProgressTracker() {
        try {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (trackerExpanded) {
                final Application application = AbbiSdk.getApplication();
                if (application != null) {
                    // The current translation is subtracted from the top margin and added to the
                    // bottom one, so the band still draws where the margins intend. With a 60px
                    // status bar and translationY 40, the top margin is 20, and 20 plus the 40
                    // translation draws at 60.
                    int translationY = 0;
                    if (mProgressTrackerView != null) {
                        translationY = (int) mProgressTrackerView.getTranslationY();
                    }

                    layoutParams.topMargin = ViewUtils2.getStatusBarHeight(application) - translationY;
                    layoutParams.bottomMargin = ViewUtils2.getScreenSize().y - ViewUtils2.dpToPx(20) - ViewUtils2.getStatusBarHeight(application) - ViewUtils2.dpToPx(7) + translationY;
                }
            } else {
                // getY includes translation, so the band follows the bubble's dragged position;
                // with no bubble, bubbleBottom stays 0 and the band starts 15dp from the top.
                int bubbleBottom = 0;
                int bubbleHeight = 0;
                if (bubbleContainer != null) {
                    bubbleBottom = (int) bubbleContainer.getY();
                    bubbleHeight = bubbleContainer.getHeight();
                }
                bubbleBottom += bubbleHeight;
                layoutParams.topMargin = bubbleBottom + ViewUtils2.dpToPx(15);
                layoutParams.bottomMargin = ViewUtils2.getScreenSize().y - ViewUtils2.dpToPx(20) - bubbleBottom - ViewUtils2.dpToPx(15);
            }
            if (mProgressTrackerView != null) {
                mProgressTrackerView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("handleWithProgressTrackerLayout failed ")));
        }
    }

    /**
     * Centers the bubble in the visible area of the content view's first child, but only when that
     * area is non-empty and the bubble's top-left screen point lies outside it. Example: visible
     * bounds 0,0 to 1080,1920 and a 200 by 100 bubble give x 440, y 910. Does nothing without a
     * current activity.
     */
    private void centerBubbleInView() {
        try {
            final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            final View contentView = ViewUtils2.getContentView(activity);
            if (bubbleContainer != null && contentView instanceof ViewGroup && ((ViewGroup) contentView).getChildCount() > 0) {
                final View topView = ((ViewGroup) contentView).getChildAt(0);
                final int[] coordinates = new int[2];
                bubbleContainer.getLocationOnScreen(coordinates);
                final Rect visibleBounds = new Rect();
                topView.getGlobalVisibleRect(visibleBounds);
                if (visibleBounds.width() > 0 && visibleBounds.height() > 0 && !visibleBounds.contains(coordinates[0], coordinates[1])) {
                    final int xCenter = visibleBounds.centerX() - bubbleContainer.getWidth() / 2;
                    final int yCenter = visibleBounds.centerY() - bubbleContainer.getHeight() / 2;
                    bubbleContainer.setX(xCenter);
                    bubbleContainer.setY(yCenter);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to handleWithPowerModeLayout ")));
        }
    }

    /**
     * Only the configuration-changed key is handled, and the view work is posted so it runs on the
     * main thread whatever thread the bus calls from. The bubble's translation is cleared before
     * centering, and the tracker is reset and laid out again only while it is visible. A null key
     * throws, and the outer handler catches and logs it.
     */
    @Override
    public void onBusEvent(final String key, final Bundle bundle) {
        Logger2.debug("onBroadcastEvent() called with key: %s", key);
        try {
            if (key.equals("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            if (bubbleContainer != null) {
                                bubbleContainer.setTranslationX(0);
                                bubbleContainer.setTranslationY(0);
                            }
                            centerBubbleInView();
                            if (mProgressTrackerView != null && mProgressTrackerView.getVisibility() == View.VISIBLE) {
                                mProgressTrackerView.setTranslationY(0);
                                mProgressTrackerView.setTranslationX(0);
                                layoutProgressTracker();
                            }
                        } catch (Exception e) {
                            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to handleWithPowerModeLayout ")));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to handle with broadcast event ")));
        }
    }

    /**
     * Serves both the bubble container and the progress tracker and always returns true, so every
     * gesture on either view is consumed.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Start positions are captured only for views that exist; a missing view leaves
                // its previous start value in place.
                dragged.set(false);
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                if (bubbleContainer != null) {
                    bubbleStartX = (int) bubbleContainer.getX();
                    bubbleStartY = (int) bubbleContainer.getY();
                }
                if (mProgressTrackerView != null) {
                    trackerStartY = (int) mProgressTrackerView.getY();
                }


                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - touchDownX) > FALSE_DRAG_THRESHOLD
                        || Math.abs(event.getRawY() - touchDownY) > FALSE_DRAG_THRESHOLD) {
                    dragged.set(true);
                }
                // Dragging needs both views. The bubble follows the finger from its start
                // position, and the collapsed tracker follows on the Y axis only, so it stays
                // beneath the bubble. Dragging the collapsed tracker moves the bubble as well.
                if (bubbleContainer != null
                        && mProgressTrackerView != null) {
                    // the expanded tracker itself is not draggable
                    if (v == mProgressTrackerView && trackerExpanded) {
                        return true;
                    }
                    bubbleContainer.setX((int) (event.getRawX() - touchDownX + bubbleStartX));
                    bubbleContainer.setY((int) (event.getRawY() - touchDownY + bubbleStartY));
                    if (!trackerExpanded) {
                        mProgressTrackerView.setY((int) (event.getRawY() - touchDownY + trackerStartY));
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // A tap is any gesture that never passed the threshold; getAndSet also clears the
                // flag for the next gesture.
                if (!dragged.getAndSet(false)) {
                    // A tap inside the tracker's touchable bounds switches it between expanded and
                    // collapsed. Its translation is cleared first, so layoutProgressTracker
                    // computes margins with no offset.
                    if (mProgressTrackerView == v) {
                        try {
                            final Rect touchableBounds = new Rect(mProgressTrackerView.getStartX(), mProgressTrackerView.getStartY(), mProgressTrackerView.getEndX(), mProgressTrackerView.getEndY());
                            if (mProgressTrackerView.getVisibility() == View.VISIBLE && touchableBounds.contains((int) event.getX(), (int) event.getY())) {
                                mProgressTrackerView.setTranslationY(0);
                                mProgressTrackerView.toggleCloseButton();
                                trackerExpanded = !trackerExpanded;
                                layoutProgressTracker();
                            }
                        } catch (Exception e) {
                            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to handle with set new LayoutParams to mProgressTrackerView")));
                        }
                    } else {
                        // Hit checks run in a fixed order: the main bubble if it is enabled, then
                        // the secondary and navigate bubbles if they are visible. The first match
                        // wins, and a tap that hits none of them is still consumed.
                        if (bubbleContainer != null && bubbleListener != null) {

                            Rect hitRect = new Rect();
                            bubbleContainer.getMainBubbleView().getHitRect(hitRect);
                            if (bubbleContainer.getMainBubbleView().isEnabled()) {
                                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                                    bubbleListener.onMainBubbleClick();
                                    return true;
                                }
                            }

                            bubbleContainer.getSecondaryBubbleView().getHitRect(hitRect);
                            if (bubbleContainer.getSecondaryBubbleView().getVisibility() == View.VISIBLE) {
                                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                                    bubbleListener.onSecondaryBubbleClick();
                                    return true;
                                }
                            }

                            bubbleContainer.getNavigateBubbleView().getHitRect(hitRect);
                            if (bubbleContainer.getNavigateBubbleView().getVisibility() == View.VISIBLE) {
                                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                                    bubbleListener.onNavigateBubbleClick(bubbleContainer.getNavigateBubbleView().getTarget());
                                    return true;
                                }
                            }
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * View creation is posted to the main thread and skipped entirely if no application is
     * available. The bus registration runs at once on the calling thread, so events can arrive
     * before the views exist. The tracker is created after the bubble, and because trackerExpanded
     * starts true, its first layout uses the status-bar branch.
     */
    public FloatingOverlayManager() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Context context = AbbiSdk.getApplication();
                if (context != null) {
                    createBubbleView(context);
                    createCornerView(context);
                    createDialogView(context);
                    createProgressTracker(context);
                    createNavigateView(context);
                    attachViewsToActivity();
                }
            }
        });

        EventBus.getInstance().register(this, "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED");
    }

    /**
     * All five views stay null until the posted creation runs; the same instances are then
     * attached to each current activity and detached again.
     */
    private NavigateView navigateView;
    private DialogView dialogView;
    private BubbleContainerView bubbleContainer;
    private TextBadgeView cornerView;
    private ProgressTrackerView mProgressTrackerView;


    /**
     * Full-screen and hidden at creation; its elevation of 5 is the highest given to any overlay
     * view here (root layout and corner 3, tracker 2).
     */
    private void createNavigateView(Context context) {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        navigateView = new NavigateView(context, this);
        navigateView.setLayoutParams(layoutParams);
        ViewCompat.setElevation(navigateView, 5f);
        navigateView.setVisibility(View.GONE);
    }

    /**
     * Also creates rootLayout, which attachViewsToActivity attaches in place of the container. The
     * touch listener goes on the container, so drags and taps arrive at onTouch with the container
     * as the view.
     */
    private void createBubbleView(Context context) {
        bubbleContainer = new BubbleContainerView(context, this);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.addView(bubbleContainer);
        rootLayout.setTag("WALKME_VIEW");
        bubbleContainer.setOnTouchListener(this);
        ViewCompat.setElevation(rootLayout, 3);

    }

    /**
     * Starts hidden; suspendDialog, resumeDialog and getCaptureResult all forward to this instance
     * once it exists.
     */
    private void createDialogView(Context context) {
        dialogView = new DialogView(context, this);
        dialogView.setTag("WALKME_VIEW");
        dialogView.setVisibility(View.GONE);
    }

    private void createCornerView(Context context) {
        final RelativeLayout.LayoutParams layoutParams = buildTopLayoutParams(context);
        cornerView = new TextBadgeView(context);
        cornerView.setTag("WALKME_VIEW");
        cornerView.setLayoutParams(layoutParams);
        ViewCompat.setElevation(cornerView, 3);
        cornerView.setVisibility(View.GONE);
    }

    /**
     * The tracker shares onTouch with the bubble, which tells them apart by comparing the view
     * argument with mProgressTrackerView.
     */
    private void createProgressTracker(Context context) {
        mProgressTrackerView = new ProgressTrackerView(context);
        mProgressTrackerView.setTag("WALKME_VIEW");
        layoutProgressTracker();
        mProgressTrackerView.setOnTouchListener(this);
        ViewCompat.setElevation(mProgressTrackerView, 2);
    }

    /**
     * Starts expanded and is flipped only by a tap on the tracker; it selects which branch
     * layoutProgressTracker takes and whether a drag moves the tracker.
     */
    private boolean trackerExpanded = true;

    @Override
    public void suspendDialog() {
        if (dialogView != null) {
            dialogView.suspend();
        }
    }

    /**
     * The base-level callback fires synchronously on the caller's thread, before the button update
     * posted to the main thread. States: level 0 enabled gives 5, level above 0 enabled gives 6,
     * level above 0 disabled gives 7. Level 0 disabled, or a negative level, leaves the buttons
     * unchanged.
     */
    @Override
    public void onCaptureLevelChanged(final int level, final boolean enabled) {
        if (preciseCaptureListener != null && level == 0) {
            preciseCaptureListener.onBaseLevelSelected();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (bubbleContainer != null) {
                    if (level == 0 && enabled) {
                        bubbleContainer.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(5);
                    } else if (level > 0 && enabled) {
                        bubbleContainer.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(6);
                    } else if (level > 0 && !enabled) {
                        bubbleContainer.getPreciseCaptureButtonsLayout().setPreciseCaptureLevelsState(7);
                    }
                }
            }
        });
    }

    /**
     * The posted task reads the field when it runs, so if the listener is replaced or cleared in
     * the meantime, the newer value or none is used. Views not yet created are skipped;
     * attachViewsToActivity repeats the registration after attaching.
     */
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
        // register the overlay views with the listener
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    if (eventListener != null) {
                        if (bubbleContainer != null) {
                            eventListener.register(bubbleContainer);
                        }
                        if (dialogView != null) {
                            eventListener.register(dialogView);
                        }
                        if (cornerView != null) {
                            eventListener.register(cornerView);
                        }
                        if (mProgressTrackerView != null) {
                            eventListener.register(mProgressTrackerView);
                        }
                        if (navigateView != null) {
                            eventListener.register(navigateView);
                        }

                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }

            }
        });
    }

    public void setBubbleListener(BubbleListener listener) {
        this.bubbleListener = listener;
    }


    /**
     * The listener is stored even when the bubble does not exist yet, and in that case only
     * onCaptureLevelChanged's base-level callback uses it. The buttons layout receives it only if
     * the container already exists.
     */
    public void setPreciseCaptureListener2(CaptureListener captureListener) {

        this.preciseCaptureListener = captureListener;
        if (bubbleContainer != null && bubbleContainer.getPreciseCaptureButtonsLayout() != null) {
            bubbleContainer.getPreciseCaptureButtonsLayout().setPreciseCaptureListener(captureListener);
        }
    }

    /**
     * Hiding clears the event listener, so later attaches no longer register the views again;
     * becoming visible does not restore it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            eventListener = null;
        }
    }


    @Override
    public void resumeDialog() {
        if (dialogView != null) {
            dialogView.resume();
        }
    }

    /**
     * Attaches the views to the current activity in a fixed order, then registers them with the
     * event listener again through another post. The bubble is re-centered only once it has been
     * measured, because with a width and height of 0 its corner, not its middle, would land on the
     * center.
     */
    public void attachViewsToActivity() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                if (activity != null) {
                    ViewUtils2.attachView(activity, dialogView, true);
                    ViewUtils2.attachView(activity, cornerView, false);
                    ViewUtils2.attachView(activity, navigateView, false);
                    ViewUtils2.attachView(activity, rootLayout, true);
                    ViewUtils2.attachView(activity, mProgressTrackerView, false);
                }
                if (eventListener != null) {
                    setEventListener(eventListener);
                }
                if (bubbleContainer != null && bubbleContainer.getWidth() > 0 && bubbleContainer.getHeight() > 0) {
                    centerBubbleInView();
                }
            }
        });
    }

    /**
     * Posted like attaching, so a detach queued after an attach runs after it; views are detached
     * in the same order they were attached.
     */
    public void detachViews() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ViewUtils2.detachView(dialogView);
                ViewUtils2.detachView(cornerView);
                ViewUtils2.detachView(navigateView);
                ViewUtils2.detachView(rootLayout);
                ViewUtils2.detachView(mProgressTrackerView);
            }
        });
    }

    /**
     * Returns null until the dialog has been created by the posted task on the main thread.
     */
    public CaptureResult getCaptureResult() {
        if (dialogView != null) {
            return dialogView.getResult();
        }
        return null;
    }

    /**
     * @return true if the navigate view was showing and has been hidden, false otherwise
     */
    public boolean handleBackPress() {
        if (navigateView != null && navigateView.isShowing()) {
            navigateView.hide();
            return true;
        }
        return false;
    }

}

/*
 * Shows the delayed highlight for an automated walkthrough step. It works out a target point,
 * picks a root view, and can show an overlay highlight for 600 ms before highlighting at that
 * point and pausing the manager's running walkthrough. PromotionManager.delayPlayback posts it on
 * the main looper after the step's delay. The manager's walkthrough is read through
 * PromotionManager.getWalkthroughOf at each use, so one cleared in the meantime skips tracking and
 * pausing. Any exception is logged and swallowed.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The four fields are fixed at construction. Apart from them, run reads only the manager's current
 * walkthrough and global view and activity lookups.
 */
class PresentDelayTask implements Runnable {

    public final ViewTarget target;
    public final PromotionItem step;
    public final PromotionSource walkthrough;
    public final PromotionManager manager;

    public PresentDelayTask(
            PromotionManager manager,
            ViewTarget target,
            PromotionItem step,
            PromotionSource walkthrough) {
        this.manager = manager;
        this.target = target;
        this.step = step;
        this.walkthrough = walkthrough;
    }

    @Override
    public void run() {

        try {
            // Both stay 0 when no bounds are found, so the later highlight steps then use the
            // point (0, 0).
            float x = 0;
            float y = 0;

            // An element-visible target uses the center of its described bounds; for example,
            // bounds from (100, 200) to (300, 400) give (200, 300).
            if (target.isElementVisible()) {
                ElementDescription desc = target.getHolder().getElement();
                if (desc != null) {
                    ElementRect elemDesc = desc.getWebElemDesc();
                    if (elemDesc != null) {
                        RectF bounds = elemDesc.getBounds();
                        if (bounds != null) {
                            x = bounds.centerX();
                            y = bounds.centerY();
                        }

                    }
                }
            } else {
                // Otherwise the center of the view's global visible rect is used; with no view,
                // the empty Rect gives (0, 0).
                Rect bounds = new Rect();
                View targetView = target.getView();
                if (targetView != null) {
                    targetView.getGlobalVisibleRect(bounds);
                }
                x = bounds.centerX();
                y = bounds.centerY();
            }

            // Set only when the step's target element reports being on a dialog. It chooses both
            // the root view and where the overlay is attached.
            boolean DIALOG_SUPPORT_ENABLED = false;
            if (step.getTargetElement() != null) {
                if (step.getTargetElement().getElement() != null) {
                    if (step.getTargetElement().getElement().isOnDialog()) {
                        DIALOG_SUPPORT_ENABLED = true;
                    }
                }
            }

            final View root;
            if (DIALOG_SUPPORT_ENABLED) {
                root = ViewUtils2.getContentRoot();
            } else {
                root = ViewUtils2.getDecorView();
            }

            // With no root, nothing is highlighted, tracked or paused.
            if (root != null) {
                if (step.isOverlayRequired()) {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity != null) {
                        final HighlightView highlight = new HighlightView(activity, (int) x, (int) y);
                        // In the dialog case the overlay goes straight into the content root,
                        // sized like the target's container, and the point is shifted into that
                        // container's window coordinates; for example, center (250, 500) with the
                        // container at (50, 100) becomes (200, 400).
                        if (DIALOG_SUPPORT_ENABLED && target.getView() != null) {
                            ViewGroup parentViewGroup = (ViewGroup) ViewUtils2.getContentRoot();

                            View target1stParent = ViewUtils2.findTargetContainer(target.getView());

                            int[] containerLocation = new int[2];
                            target1stParent.getLocationInWindow(containerLocation);

                            // position relative to the target's container
                            x -= containerLocation[0];
                            y -= containerLocation[1];
                            highlight.setPosition((int) x, (int) y);

                            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(target1stParent.getWidth(), target1stParent.getHeight());
                            highlight.setLayoutParams(relativeLayoutParams);

                            if (parentViewGroup != null) {
                                parentViewGroup.addView(highlight);
                            }

                        } else {
                            // Otherwise ViewUtils2 attaches the overlay for the current activity.
                            ViewUtils2.attachHighlight(activity, highlight, true);
                        }
                        highlight.show();

                        // The shifted values are copied for the delayed runnable, so in the dialog
                        // case highlightAt later gets the container-relative point.
                        final float finalX = x;
                        final float finalY = y;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // After 600 ms the overlay is removed, then the same highlight, step
                        // tracking and pause as the no-overlay branch run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtils2.detachHighlight(highlight);
                                ViewHighlighter.highlightAt(root, finalX, finalY);

                                if (PromotionManager.getWalkthroughOf(manager) != null) {

                                    Analytics.trackStepEvent(walkthrough, step, PromotionManager.getWalkthroughOf(manager).getToStep(), 5);
                                    PromotionManager.getWalkthroughOf(manager).pause();
                                }

                            }
                        }, 600);
                    }
                } else {
                    // Without an overlay, the highlight, tracking and pause all happen at once
                    // within this call.
                    ViewHighlighter.highlightAt(root, x, y);
         

                    if (PromotionManager.getWalkthroughOf(manager) != null) {

                        Analytics.trackStepEvent(walkthrough, step, PromotionManager.getWalkthroughOf(manager).getToStep(), 5);
                        PromotionManager.getWalkthroughOf(manager).pause();
                    }
                }

            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }
}

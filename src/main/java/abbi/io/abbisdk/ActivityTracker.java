/*
 * Forwards activity start, end and destroy events to an ActivityObserver made in the constructor,
 * and refreshes the campaign display on request. A tracking flag gates start and end events:
 * stopTracking clears it and detaches the observer from the current activity, and resumeTracking
 * only sets the flag again without reattaching anything. Destroy events bypass the flag.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;

public class ActivityTracker implements Refreshable {
    private ActivityObserver observer;
    /**
     * Starts true, so events are forwarded from construction on.
     */
    private boolean tracking = true;

    public ActivityTracker() {
        observer = new ActivityObserver(this);
    }

    /**
     * Stops tracking activities.
     */
    public void stopTracking() {
        Logger2.debug("stopTracking() called");
        tracking = false;
        if (observer != null) {
            Activity ac = ActivityTracker2.getInstance().getCurrentActivity();
            if (ac != null) {
                observer.stopTracking(ac);
            }
        }
    }

    public void activityStarting(Activity activity) {
        String key = activity.getClass().getCanonicalName();
        if (!tracking) {
            Logger2.info("activityStarting() tracking for %s disabled.", key);
            return;
        }

        if (observer != null) {
            observer.startTracking(activity);
        }
        Logger2.info("activityStarting() called for %s", key);
    }

    /**
     * Resumes tracking of the activities
     */
    public void resumeTracking() {
        tracking = true;
    }

    public void activityEnding(Activity activity) {
        String key = activity.getClass().getCanonicalName();

        if (!tracking) {
            Logger2.debug("activityEnding() tracking for %s disabled.", key);
            return;
        }

        Logger2.info("activityEnding() called for %s", key);
        if (observer != null) {
            observer.stopTracking(activity);
        }
    }

    public void activityDestroyed(Activity activity) {
        if (observer != null) {
            observer.release(activity);
        }
    }

    @Override
    public void refresh() {
        // Any exception here is caught and only its message logged, so callers of refresh never
        // see it.
        try {
            Activity ac = ActivityTracker2.getInstance().getCurrentActivity();
            if (ac == null) {
                Logger2.warning("couldn't find instance of current activity. UI won't be updated.");
                return;
            }

            CampaignManager.getInstance().refreshDisplay();

            // The observer is told of a layout change only when diagnostics enable layout refresh;
            // the display refresh above runs either way.
            if (DiagnoseFragment.getInstance().isLayoutRefreshEnabled()) {
                ActivityListener actList = this.observer;
                if (actList != null) {
                    actList.notifyLayoutChanged();
                }
            }
        } catch (Exception ex) {
            Logger2.error("something went wrong. error: %s", ex.getMessage());
        }
    }
}

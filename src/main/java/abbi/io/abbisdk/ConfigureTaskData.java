package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The SDK's activity lifecycle callbacks, registered on the application at start. Until a tracker
 * is set (the app definition says the SDK is enabled) the callbacks only note the activity on
 * screen.
 */
public class ConfigureTaskData implements Application.ActivityLifecycleCallbacks {

    private ActivityTracker2 tracker;

    public ConfigureTaskData(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public void setTracker(ActivityTracker2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (tracker != null) {
            tracker.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (tracker != null) {
            tracker.onActivityResumed(activity);
        } else {
            ActivityTracker2.getInstance().setResumedActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (tracker != null) {
            tracker.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (tracker != null) {
            tracker.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (tracker != null) {
            tracker.onActivityDestroyed(activity);
        }
    }
}

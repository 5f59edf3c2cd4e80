package abbi.io.abbisdk;

import android.app.Activity;

/**
 * Names the screen the user is on, as the analytics and campaign conditions see it: a screen id
 * set by the app, else the web page shown, else the activity's class name, with the tab or list
 * position when the app reports one.
 */
public class ViewTracker {

    private String screenIdentifier;
    private String webScreen;
    private String currentView;
    private boolean trackingEnabled = true;

    public ViewTracker() {
        updateCurrentView();
    }

    public String getCurrentView() {
        return currentView;
    }

    public String getScreenIdentifier() {
        return screenIdentifier;
    }

    public void setScreenIdentifier(String screenIdentifier) {
        this.screenIdentifier = screenIdentifier;
        updateCurrentView();
    }

    public void setWebScreen(String webScreen) {
        this.webScreen = webScreen;
        updateCurrentView();
    }

    public void setTrackingEnabled(Boolean enabled) {
        this.trackingEnabled = enabled == null || enabled;
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    private static String activityName(Activity activity) {
        return activity != null ? ViewUtils2.canonicalNameOf(activity.getClass()) : null;
    }

    /** Reads the screen again from the activity in front. */
    public void updateCurrentView() {
        if (!trackingEnabled) {
            return;
        }
        if (screenIdentifier != null) {
            currentView = screenIdentifier;
        } else if (webScreen != null) {
            currentView = webScreen;
        } else {
            currentView = activityName(ActivityTracker2.getInstance().getCurrentActivity());
        }
    }

    public void setListPosition(int position, Activity activity) {
        String name = screenIdentifier != null ? screenIdentifier : activityName(activity);
        currentView = name + "#list" + position;
    }

    public void setTabPosition(int position, Activity activity) {
        String name = screenIdentifier != null ? screenIdentifier : activityName(activity);
        currentView = name + "#tab" + position;
    }
}

package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Follows the host app for the SDK: the activity on screen, whether the app is in the foreground,
 * and the app definition the server sent. It starts the session once the app definition is loaded
 * and reports every screen change.
 */
public class ActivityTracker2 {

    private static final ActivityTracker2 instance = new ActivityTracker2();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private AppDefinition appDefinition;
    private final ActivityTracker layoutTracker = new ActivityTracker();
    private final List<String> eventFilters = new ArrayList<>();
    private final List<String> ignoredEvents = new ArrayList<>();
    private boolean powerModeEnabled;
    private boolean registered;
    private boolean stopped;
    private int startedActivities;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static ActivityTracker2 getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity.getApplicationContext() : AbbiSdk.getApplication();
    }

    /** Starts with the given activity as the one on screen. */
    public void trackActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void setResumedActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    // ---- app definition ----

    public AppDefinition getAppDefinition() {
        return appDefinition;
    }

    public AppDefinition getCurrentAppDefinition() {
        return appDefinition;
    }

    public AppDefinition getApp() {
        return appDefinition;
    }

    /**
     * Keeps the definition, opens the offline event store with its limits, turns the analytics on
     * when the app asks for events, and loads the campaigns: from the stored list when offline,
     * else from the server.
     */
    public void loadAppDefinition(AppDefinition definition, boolean offline) {
        this.appDefinition = definition;
        stopped = false;
        IdSetRegistry registry = IdSetRegistry.getInstance();
        registry.initSessionStats();
        registry.setEnabled(definition.isEventsEnabled());
        // Power mode listens on the screen in front from now on (later screens when they resume).
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    ScreenContext.getInstance().onActivityResumed(activity);
                }
            }
        });
        if (offline) {
            JSONObject stored = ConfigStore.getInstance().getJson("PROMOTION_DATA");
            if (stored != null) {
                PromoManager.getInstance().setPromoData2(stored, true);
            }
            return;
        }
        registry.fetchPromotions(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json, java.util.Map<String, List<String>> headers) {
                PromoManager.getInstance().setPromoData2(json, false);
            }

            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("Campaigns could not be fetched, using the stored ones");
                JSONObject stored = ConfigStore.getInstance().getJson("PROMOTION_DATA");
                if (stored != null) {
                    PromoManager.getInstance().setPromoData2(stored, true);
                }
            }
        });
    }

    /** Days an offline event file is kept. */
    public int getAgedTimeSeconds() {
        return appDefinition != null ? appDefinition.getOfflineDays() : 0;
    }

    public int getEventQueueMaxSize() {
        return appDefinition != null ? appDefinition.getOfflineFiles() : 0;
    }

    public int getEventQueueFolderSize() {
        return appDefinition != null ? appDefinition.getOfflineRecords() : 0;
    }

    /** The power-mode gesture: fingers held this long (ms). */
    public int getHoldDelay() {
        return appDefinition != null ? appDefinition.getPowerModeInterval() : 5000;
    }

    public int getHoldPointerCount() {
        return appDefinition != null ? appDefinition.getPowerModeTaps() : 5;
    }

    // ---- events ----

    public void setEventFilters(List<String> filters) {
        eventFilters.clear();
        if (filters != null) {
            eventFilters.addAll(filters);
        }
    }

    public List<String> getEventFilters() {
        return eventFilters;
    }

    public void setIgnoredEvents(ArrayList<String> events) {
        ignoredEvents.clear();
        ignoredEvents.addAll(events);
    }

    /** Events not sent: those the host app filters and those the server ignores. */
    public Set<String> getDisabledEvents() {
        Set<String> disabled = new HashSet<>(eventFilters);
        disabled.addAll(ignoredEvents);
        return disabled;
    }

    /** Crashes of the app are reported as error logs before the app's own handler runs. */
    public synchronized void enableErrorHandling() {
        if (previousHandler != null) {
            return;
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler next = previousHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                try {
                    IdSetRegistry.getInstance().sendErrorLog(thread, error);
                } catch (Exception ignored) {
                }
                if (next != null) {
                    next.uncaughtException(thread, error);
                }
            }
        });
    }

    // ---- power mode ----

    public void setPowerModeEnabled(boolean enabled) {
        this.powerModeEnabled = enabled;
    }

    public boolean isPowerModeEnabled() {
        return powerModeEnabled;
    }

    /** True while the SDK's own campaign screen is in front, where no campaign is shown. */
    public boolean isRunning() {
        Activity activity = getCurrentActivity();
        return activity != null && activity.getClass().getName().equals("abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity");
    }

    // ---- lifecycle ----

    /** Listens to configuration changes of the app; activities come through ConfigureTaskData. */
    public void register(Application app) {
        if (registered) {
            return;
        }
        registered = true;
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                EventBus.getInstance().post("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED", null);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && !stopped) {
            IdSetRegistry.getInstance().onAppEnteredForeground();
        }
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (stopped) {
            return;
        }
        layoutTracker.activityStarting(activity);
        IdSetRegistry.getInstance().sendViewTransition();
        ScreenContext.getInstance().onActivityResumed(activity);
    }

    public void onActivityPaused(Activity activity) {
        if (!stopped) {
            layoutTracker.activityEnding(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) {
            startedActivities = 0;
            if (!stopped) {
                IdSetRegistry.getInstance().onAppEnteredBackground();
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {
        layoutTracker.activityDestroyed(activity);
        if (getCurrentActivity() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    /** Redraws what the SDK shows on the current screen. */
    public void refresh() {
        layoutTracker.refresh();
    }

    /** Forgets the screen being shown; tracking restarts with the next resumed activity. */
    public void clear() {
        layoutTracker.stopTracking();
        layoutTracker.resumeTracking();
    }

    public void stop() {
        stopped = true;
        layoutTracker.stopTracking();
    }
}

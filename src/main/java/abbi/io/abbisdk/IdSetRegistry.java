/*
 * Collects app analytics and serves SDK network requests from one lazily built instance. View
 * changes from native screens, lists, tabs and web bridge callbacks go through ViewTracker, while
 * nextView, previousView and per-view counts held here feed every analytics payload.
 * sendAnalyticsEvent posts each event through ApiClient and hands failed ones to the SessionStats
 * offline store, which is drained only after the EventBus delivers DATA_FETCHED. Nothing is posted
 * until setEnabled(true), and offline storage only works once initSessionStats has created the
 * store. Other methods fetch promotions, translations and app config, wrapping the caller's
 * callback with logging.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdSetRegistry implements EventBus.EventListener, WMJsBridgeInterface.ScreenListener {
    /**
     * Guards only the creation of the singleton in getInstance.
     */
    private static final Object lock1 = new Object();
    public ApiClient apiClient;
    private String nextView;
    private String previousView;
    private HashMap<String, Integer> viewCounts;
    private WMListeners.WMAnalyticsListener analyticsListener;
    private ViewTracker viewTracker;
    private int viewsCount;
    private SessionStats offlineStore;
    private int eventRetryCount;
    private AtomicBoolean screenChanged = new AtomicBoolean(false);
    private boolean enabled = false;

    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile IdSetRegistry instance;

    /**
     * Double-checked locking: the field is tested without the lock, then again inside it, so at
     * most one instance is built and later calls skip synchronization.
     */
    public static IdSetRegistry getInstance() {
        IdSetRegistry localInstance = instance;
        if (localInstance == null) {
            synchronized (IdSetRegistry.lock1) {
                localInstance = IdSetRegistry.instance;
                if (localInstance == null) {
                    IdSetRegistry.instance = (localInstance = new IdSetRegistry());
                }
            }
        }
        return localInstance;
    }

    /**
     * Replaces the singleton at once; the new instance runs init, which builds a new ApiClient and
     * ViewTracker and registers with the EventBus again.
     */
    public static void clearInstance() {
        instance = null;
        getInstance();
    }

    /**
     * Identical to trackEvent; both pass through the enabled flag and disabled-event checks in
     * sendAnalyticsEvent.
     */
    public void logEvent(AnalyticsEvent event, JSONObject message) {
        sendAnalyticsEvent(event, message);
    }

    public void trackEvent(AnalyticsEvent event, JSONObject message) {
        sendAnalyticsEvent(event, message);
    }

    public void setViewTrackingEnabled(Boolean enabled) {
        viewTracker.setTrackingEnabled(enabled);
    }

    /**
     * callback is called unconditionally when the response arrives, so it must be non-null.
     */
    public void requestJson(JSONObject jsonObject, String server, boolean b, ResponseCallback callback) {
        this.apiClient.getJson(jsonObject, server, b, new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("getAppLanguages FAILED Event-manager");
                callback.onFailure(json, error);
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                Logger2.info("getAppLanguages Success Event-manager");
                callback.onSuccess(json, map);
            }
        });
    }

    /**
     * sendEvents calls back here after each successful upload, so stored batches are drained one
     * at a time until readEvents returns null. Read errors are logged and end the drain.
     */
    private void sendStoredEvents() {
        MainThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (IdSetRegistry.this.offlineStore != null) {
                        final JSONArray eventsJo = IdSetRegistry.this.offlineStore.readEvents();
                        if (eventsJo != null) {
                            sendEvents(eventsJo);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to sendEventsStored ")));
                }
            }
        });
    }

    // A failed upload is retried up to five times; a successful one drains the next stored batch.
    private void sendEvents(final JSONArray eventsJo) {
        apiClient.postStats(eventsJo, apiClient.getStatsUrl() + "events", new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                // A failure with a null body is not retried. eventRetryCount is shared across
                // batches and reset only by a success, so once it reaches 5 later failures get no
                // retry until some upload succeeds.
                if (json != null && eventRetryCount < 5) {
                    eventRetryCount++;
                    sendEvents(eventsJo);
                }
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                if (offlineStore != null) {
                    offlineStore.deleteOldestFile();
                }
                eventRetryCount = 0;
                sendStoredEvents();
            }
        });
    }

    /**
     * Until this runs offlineStore is null, so failed events are dropped and DATA_FETCHED drains
     * nothing.
     */
    public void initSessionStats() {
        final int agedTimeSeconds = ActivityTracker2.getInstance().getAgedTimeSeconds();
        final int eventQueueMaxSize = ActivityTracker2.getInstance().getEventQueueMaxSize();
        final int eventQueueFolderSize = ActivityTracker2.getInstance().getEventQueueFolderSize();
        offlineStore = new SessionStats(agedTimeSeconds, eventQueueMaxSize, eventQueueFolderSize);
    }

    public void onSessionStarted() {
        // Reset before sending so the session_started payload carries views_cnt 0.
        viewsCount = 0;
        sendAnalyticsEvent(AnalyticsEvent.SESSION_STARTED, null);
    }

    public void onSessionStopped() {
        sendAnalyticsEvent(AnalyticsEvent.SESSION_STOPPED, null);
    }

    public void onAppEnteredBackground() {
        sendAnalyticsEvent(AnalyticsEvent.APP_ENTERED_BG, null);
    }

    public void onAppEnteredForeground() {
        sendAnalyticsEvent(AnalyticsEvent.APP_ENTERED_FG, null);
    }

    @Override
    public void onScreenElementClicked2(final String selector) {
    }

    @Override
    public void onElementsVisibilityChanged(final HashMap<String, WMJsBridgeInterface.Visibility> elements) {
    }

    @Override
    public void onScreenChanged(final String screenIdentifier) {
        // A null identifier is ignored. The view before the change is kept in nextView so
        // sendViewTransitionToServer can tell whether the view really changed and record it as
        // previousView.
        if (screenIdentifier != null) {
            final String encodeName = ViewNameEncoder.encodeUrlPath(screenIdentifier);
            nextView = viewTracker.getCurrentView();
            viewTracker.setWebScreen(encodeName);
            viewTracker.setTrackingEnabled(true);
            SdkManager.getInstance().setCurrentView(viewTracker.getCurrentView());
            sendViewTransitionToServer();
        }
    }

    @Override
    public void onBridgeUnloaded2() {
        // Saving the web screen as previousView before clearing it makes the next event's
        // from_view name that screen; no transition is sent here.
        previousView = viewTracker.getCurrentView();
        viewTracker.setWebScreen(null);
    }

    /**
     * Trace of the screenChanged flag: from "A" to "B" it is first set true, posting
     * SCREEN_CHANGED if it was false, then set false by the later branch; "A" to "A" leaves it
     * true; a null identifier ends true; null to "B" ends false.
     */
    public void changeView(String screenIdentifier) {
        try {
            boolean screenChanged = false;
            if ((screenIdentifier == null) || !screenIdentifier.equals(viewTracker.getScreenIdentifier())) {
                screenChanged = true;
            }
            if ((screenIdentifier != null) && (viewTracker.getScreenIdentifier() != null)) {
                setScreenChanged(true);
            }
            nextView = viewTracker.getCurrentView();
            viewTracker.setScreenIdentifier(screenIdentifier);
            SdkManager.getInstance().setCurrentView(viewTracker.getCurrentView());
            if (screenChanged) {
                setScreenChanged((screenIdentifier == null));
            }
            sendViewTransitionToServer();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    private void updateTimeInView() {
        // The current time, cast to int, becomes the start of the new view; getViewDuration
        // subtracts it.
        try {
            final int now = (int) (SdkSettings.getInstance().getCurrentTime());
            SdkSettings.getInstance().setViewStartTime(now);
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR updateTimeInView ")));
        }
    }

    public void sendViewTransition() {
        try {
            // The old view is saved before updateCurrentView lets ViewTracker pick the new one, so
            // the change check can compare them.
            nextView = viewTracker.getCurrentView();
            viewTracker.updateCurrentView();
            SdkManager.getInstance().setCurrentView(viewTracker.getCurrentView());
            sendViewTransitionToServer();
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR sendViewTransition")));
        }

    }

    /**
     * currentView is handed to ViewTracker as a list position for the current activity; unlike
     * sendViewTransition, SdkManager is not given the new view.
     */
    public void sendListTransition(int currentView) {
        try {
            final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            nextView = viewTracker.getCurrentView();
            viewTracker.setListPosition(currentView, activity);
            sendViewTransitionToServer();
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR sendListOrRecyclerViewTransition")));
        }
    }

    /**
     * Tab counterpart of sendListTransition, with the same order of steps.
     */
    public void sendTabbedTransition(int currentView) {
        try {
            final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            nextView = viewTracker.getCurrentView();
            viewTracker.setTabPosition(currentView, activity);
            sendViewTransitionToServer();
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR sendTabbedViewTransition")));
        }
    }

    public void fetchPromotions(final ResponseCallback callback) {
        final JSONObject config = SdkSettings.getInstance().getBasePayload();
        // If the pmode field cannot be added, the error is logged and the request still goes out
        // without it.
        try {
            config.put("x-abbi-pmode", SdkSettings.getInstance().getPmMode());
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to set x-abbi-pmode ")));
        }
        String promotionsUrl;
        promotionsUrl = apiClient.getApiUrl() + "promotions";
        // Self-hosted setups use a different path under the same API URL.
        if (apiClient.isSelfHosted()) {
            promotionsUrl = apiClient.getApiUrl() + "promotionsSelfHosted";
        }
        Logger2.debug("getPromotions Event-manager");
        apiClient.getJson(config, promotionsUrl, false, new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("getPromotions FAILED Event-manager");
                callback.onFailure(json, error);
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                Logger2.info("getPromotions Success Event-manager");
                callback.onSuccess(json, map);
            }
        });
    }

    public void fetchPromotionById(final long promotionId, final String revisionId, final ResponseCallback callback) {
        final JSONObject config = SdkSettings.getInstance().getBasePayload();
        try {
            config.put("revision_id", revisionId);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        apiClient.getJson(config, this.apiClient.getApiUrl() + "promotions/" + promotionId, false, new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("getPromotions FAILED");
                callback.onFailure(json, error);
            }

            @Override
            public void onSuccess(final JSONObject json2, final Map<String, List<String>> map) {
                Logger2.debug("getPromotions Success");
                try {
                    // The content field is Base64 text (flag 0 is Base64.DEFAULT) holding UTF-8
                    // JSON. optString returns an empty string for a missing key, so the null check
                    // always passes; empty content makes new JSONObject throw, and the catch
                    // reports onFailure with a null Error.
                    final String content = json2.optString("content");
                    if (content != null) {
                        final byte[] data2 = Base64.decode(content.getBytes(), 0);
                        final String text = new String(data2, "UTF-8");
                        final JSONObject data3 = new JSONObject(text);
                        // revision_id falls back to "-1"; steps_filter, start_point and elements
                        // are copied only when the reply has them as objects.
                        data3.put("revision_id", json2.optString("revision_id", "-1"));
                        final JSONObject stepsFilter = json2.optJSONObject("steps_filter");
                        if (stepsFilter != null) {
                            data3.put("steps_filter", stepsFilter);
                        }
                        final JSONObject startPoint = json2.optJSONObject("start_point");
                        if (startPoint != null) {
                            data3.put("start_point", startPoint);
                        }
                        final JSONObject elements = json2.optJSONObject("elements");
                        if (elements != null) {
                            data3.put("elements", elements);
                        }
                        callback.onSuccess(data3, map);
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                    callback.onFailure(json2, (Error) null);
                }
            }
        });
    }

    public boolean isInView(String className) {
        // Null or empty names are false; otherwise an exact match against the tracker's current
        // view, logged at debug level.
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        final boolean isEqual = className.equals(viewTracker.getCurrentView());
        Logger2.debug(TextBuilder.of(" Eval : isInView() mCurrentView [ ").append(viewTracker.getCurrentView()).append("] viewClassName [").append(className).append("] ==> isInCurrentView [").append(isEqual).append(']').toString());
        return isEqual;
    }

    public boolean isCurrentScreen(String screen) {
        try {
            // Same match as isInView without the log; an exception while reading the view is
            // logged and counts as false.
            if (!TextUtils.isEmpty(screen)) {
                final String decodedScreenIdentifier = getCurrentView();
                return screen.equals(decodedScreenIdentifier);
            }
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("failed to check screen ")));
        }
        return false;
    }

    private IdSetRegistry() {
        init();
    }

    public void setScreenChanged(boolean screenChanged) {
        // compareAndSet(!v, v) succeeds only when the value actually flips, so SCREEN_CHANGED is
        // posted once per false-to-true change and setting true twice posts nothing.
        if (this.screenChanged.compareAndSet(!screenChanged, screenChanged) && screenChanged) {
            EventBus.getInstance().post("walkme.sdk.SCREEN_CHANGED", null);
        }
    }

    public String getCurrentView() {
        return this.viewTracker.getCurrentView();
    }

    /** Id of the set of elements of the current screen: the hash of the screen's name. */
    public int getIdSet() {
        String view = viewTracker.getCurrentView();
        return view != null ? view.hashCode() : 0;
    }

    public void fetchTranslations(final String languageCode, ResponseCallback callback) {
        final JSONObject config = SdkSettings.getInstance().getBasePayload();
        requestJson(config, this.apiClient.getApiUrl() + "translations/" + languageCode, false, callback);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void sendGoal(String goalName, JSONObject attribute, String mTrigger) {
        try {
            // In simulate mode a bus message carrying the goal name is posted first, and the goal
            // is still reported afterwards.
            if (LicenseManager.getInstance().isSimulateMode()) {
                final Bundle b = new Bundle();
                b.putString("goalName", goalName);
                EventBus.getInstance().post("walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE", b);
            }

            if (attribute == null) {
                attribute = new JSONObject();
            }

            final JSONObject visitorAttributes = attribute;

            final JSONObject goalJo = new JSONObject();
            goalJo.put("__attributes__", visitorAttributes);
            goalJo.put("goal_id", goalName);
            if (mTrigger != null) {
                goalJo.put("trigger", mTrigger);
            }

            final JSONObject json = SdkSettings.getInstance().getBasePayload();
            // Goal fields are copied into the base payload: __attributes__ stays an object, others
            // become strings with "-1" if missing. Example: goal "signup" and trigger "btn" add
            // goal_id "signup" and trigger "btn".
            final Iterator<String> itr = goalJo.keys();
            while (itr.hasNext()) {
                final String key = itr.next();
                if (key.equals("__attributes__")) {
                    json.put("__attributes__", goalJo.optJSONObject("__attributes__"));
                    continue;
                }
                json.put(key, goalJo.optString(key, "-1"));
            }

            sendAnalyticsEvent(AnalyticsEvent.GOAL, json);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Re-runs init: new ApiClient and ViewTracker, counts and retry count reset, and another
     * EventBus registration.
     */
    public void restart() {
        init();
    }

    public void fetchAppConfig(final ResponseCallback callback) {
        final JSONObject config = SdkSettings.getInstance().getBasePayload();
        try {
            config.put("x-abbi-pmode", SdkSettings.getInstance().getPmMode());
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to set x-abbi-pmode ")));
        }

        try {
            // Locations saved by an earlier redirect are applied before the request URL is built,
            // so the request goes to the stored environment.
            final String appUrlRedirectGdprPref = PreferenceStore.getInstance().getString("APP_URL_REDIRECT_GDPR", "env");
            if (!TextUtils.isEmpty(appUrlRedirectGdprPref)) {
                ApiClient.applyServerConfig(new JSONObject(appUrlRedirectGdprPref));
            }
        } catch (Exception ex) {
            Logger2.error(ex.getLocalizedMessage());
        }

        apiClient.getJson(config, this.apiClient.getApiUrl() + "apps", false, new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("getIsSDKEnabled FAILED");
                try {
                    // A failure whose body has a locations object stores and applies it, then
                    // repeats the whole request against the new location; other failures go to the
                    // callback.
                    if (json == null) {
                        callback.onFailure(json, error);
                    } else if (json.optJSONObject("locations") != null) {
                        final JSONObject locationsJO = json.optJSONObject("locations");
                        if (locationsJO != null) {
                            PreferenceStore.getInstance().putString("APP_URL_REDIRECT_GDPR", "env", locationsJO.toString());
                            ApiClient.applyServerConfig(locationsJO);
                        }
                        fetchAppConfig(callback);
                    } else {
                        callback.onFailure(json, error);
                    }
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("getIsSDKEnabled FAILED ")));
                }
            }

            @Override
            public void onSuccess(JSONObject json2, Map<String, List<String>> map) {
                Logger2.debug("getIsSDKEnabled Success");
                // optString never returns null, so errorType is "" when absent; the two listed
                // codes only log, and the callback gets onSuccess either way.
                final String errorType = json2.optString("err");
                if (errorType != null) {
                    if (errorType.equals("200814")) {
                        Log.e(ABBI.class.getName(), "ABBI_SDK | Error | Wrong platform - Pleas make sure you have created an iOS app on console");
                        Logger2.error("ABBI_SDK | Error | Wrong platform - Pleas make sure you have created an iOS app on console");
                    } else if (errorType.equals("090218")) {
                        Log.e(ABBI.class.getName(), "ABBI_SDK | Error | Application key not found");
                        Logger2.error("ABBI_SDK | Error | Application key not found");
                    }
                }
                callback.onSuccess(json2, map);
            }
        });
    }

    /**
     * init and resetViewTracker may pass a null current view, which HashMap accepts as a key; a
     * count below 1 restarts at 1.
     */
    private void incrementViewCount(String clsStr) {
        Integer count = viewCounts.get(clsStr);
        if (count == null || count < 1) {
            viewCounts.put(clsStr, 1);
        } else {
            viewCounts.put(clsStr, ++count);
        }
    }

    /**
     * Synchronized so concurrent transitions don't interleave updates of previousView and
     * viewCounts.
     */
    private synchronized void sendViewTransitionToServer() {
        try {
            if (nextView != null) {
                // Returns early when the view did not change, so repeated calls for one screen
                // send no event and add no count.
                if (nextView.equals(viewTracker.getCurrentView())) {
                    return;
                }
                // previousView moves only when there was a prior view; otherwise it keeps its last
                // value, "" after init.
                previousView = nextView;
            }
            PromotionSampler.getInstance().markResetTimestamp();

            if (viewTracker.getCurrentView() != null) {
                incrementViewCount(viewTracker.getCurrentView());
            }

            // The event is sent before updateTimeInView, so its view_duration measures time spent
            // on the view being left.
            sendAnalyticsEvent(AnalyticsEvent.VIEW_TRANSITION, null);
            updateTimeInView();
        } catch (Exception e) {
            Logger2.error("===ERR sendViewTransitionDataToServer " + e.getMessage());
        }
    }

    private void sendAnalyticsEvent(final AnalyticsEvent event, final JSONObject data) {
        // Dropped while disabled (the default) or when ActivityTracker2 lists the event name as
        // disabled; nothing is stored offline for these.
        if ( !enabled ) {
            return;
        }
        if (ActivityTracker2.getInstance().getDisabledEvents().contains(event.getEventName())) {
            return;
        }
        final JSONObject payload = SdkSettings.getInstance().getBasePayload();
        try {
            String mode = "player";
            // Preview wins over simulate, simulate over pm, and player is used when none is set.
            if (LicenseManager.getInstance().isPreviewMode()) {
                mode = "pm_preview";
            } else if (LicenseManager.getInstance().isSimulateMode()) {
                mode = "pm_simulate";
            } else if (LicenseManager.getInstance().isPmMode()) {
                mode = "pm";
            }

            payload.put("mode", mode);
            payload.put("type", event.getEventName());
            payload.put("to_view", ViewUtils2.truncate(viewTracker.getCurrentView(), 128));
            payload.put("from_view", ViewUtils2.truncate(previousView, 128));
            payload.put("views_cnt", viewsCount);
            payload.put("view_duration", getViewDuration());
            payload.put("offline", "0");
            payload.put("multi_lang", SdkSettings.getInstance().getMultiLanguage());

            // Caller data is merged last, so its keys overwrite the standard fields; data holding
            // "mode" replaces the computed mode.
            if (data != null) {
                Iterator<String> itr = data.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    payload.put(key, data.opt(key));
                }
            }

        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        // The listener sees the payload before the post, whatever its outcome.
        if (analyticsListener != null) {
            analyticsListener.onSendAnalyticsEvent(event.getEventName(), payload);
        }

        apiClient.postStats(payload, apiClient.getStatsUrl() + "events", new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("Couldn't send \"%s\" event to server", event.getEventName());
                // Failed events are kept for a later drain; for APP_ENTERED_BG the store is
                // flushed on failure and on success alike.
                if (offlineStore != null) {
                    offlineStore.addEvent(payload);
                    if (event == AnalyticsEvent.APP_ENTERED_BG) {
                        offlineStore.flush();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                Logger2.info("\"%s\" event was sent to server", event.getEventName());
                if (event == AnalyticsEvent.APP_ENTERED_BG) {
                    if (offlineStore != null) {
                        offlineStore.flush();
                    }
                }
            }
        });

        // Every event that passes the checks also triggers a users post, with no callback.
        sendUsersEvent(null);
    }

    public void sendOnboardingEvent(final String goal, final Long promotionId, final String trigger) {
        try {
            final JSONObject event = new JSONObject();
            event.put("promotion_id", promotionId);
            event.put("goal_id", goal);
            event.put("trigger", trigger);
            sendAnalyticsEvent(AnalyticsEvent.OB_ITM_COMPLETED, event);
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("failed to send OB event ")));
        }
    }

    public void sendUsersEvent(final ResponseCallback callback) {
        final JSONObject payload = SdkSettings.getInstance().getBasePayload();
        try {
            // attachToJson decides whether anything is sent; a null result sends nothing. The
            // listener gets payload while the request sends data.
            final JSONObject data = SdkSettings.getInstance().getUser().attachToJson(payload);

            if (data == null) {
                return;
            }
            if (ActivityTracker2.getInstance().getDisabledEvents().contains(AnalyticsEvent.USERS.getEventName())) {
                return;
            }

            if (analyticsListener != null) {
                analyticsListener.onSendAnalyticsEvent(AnalyticsEvent.USERS.getEventName(), payload);
            }

            apiClient.postStats(data, this.apiClient.getStatsUrl() + AnalyticsEvent.USERS.getEventName(), new ResponseCallback() {

                @Override
                public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                    Logger2.info("\"users\" event was sent to server (atts: %s)", SdkSettings.getInstance().getUser().getAttributes());
                    if (callback != null) {
                        callback.onSuccess(json, map);
                    }
                }

                @Override
                public void onFailure(JSONObject json, Error error) {
                    Logger2.error("send \"users\" FAILED");
                    if (offlineStore != null) {
                        // Failed users data goes to the same offline store as events, and the
                        // callback receives a null json.
                        offlineStore.addEvent(data);
                    }
                    if (callback != null) {
                        callback.onFailure(null, error);
                    }
                }
            });

        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /**
     * Example: reset at 100 and a stored 150 give after true and before false; a value equal to
     * the reset time, or none, makes both false. The stored value must be a Long or the cast
     * throws.
     */
    public boolean hasSeenPromoAfterReset(final long id) {
        final long lastReset = SdkSettings.getInstance().getLastResetTime();
        final Long ts = (Long) PreferenceStore.getInstance().getValue("ABBI_SDK_PROMOS_SEEN_TIMESTAMP", String.valueOf(id));
        return ts != null && ts > lastReset;
    }

    public boolean hasSeenPromoBeforeReset(final long id) {
        final long lastReset = SdkSettings.getInstance().getLastResetTime();
        final Long ts = (Long) PreferenceStore.getInstance().getValue("ABBI_SDK_PROMOS_SEEN_TIMESTAMP", String.valueOf(id));
        return ts != null && ts < lastReset;
    }

    public int getViewDuration() {
        // Start 100 and now 160 give 60, in whatever unit getCurrentTime uses.
        final int now = (int) (SdkSettings.getInstance().getCurrentTime());
        return now - SdkSettings.getInstance().getViewStartTime();
    }


    /**
     * previousView starts as "" so the first event's from_view is empty, and the starting view is
     * counted once.
     */
    private void init() {
        this.apiClient = new ApiClient();
        this.viewCounts = new HashMap<String, Integer>();
        this.viewTracker = new ViewTracker();
        this.incrementViewCount(this.viewTracker.getCurrentView());
        this.previousView = "";
        this.viewsCount = 0;
        this.eventRetryCount = 0;
        this.analyticsListener = SdkConfig.getAnalyticsListener();

        EventBus.getInstance().register(this, "walkme.sdk.DATA_FETCHED", "walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED");
    }

    /**
     * Counts include the visit in progress, so the current view needs more than one: count 1 while
     * on that view gives false, count 1 for another view gives true.
     */
    public boolean wasViewed(final String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        final boolean isInCurrentView = className.equals(viewTracker.getCurrentView());
        boolean wasViewed = false;
        if (this.viewCounts.get(className) != null) {
            final Integer count = this.viewCounts.get(className);
            if (count != null) {
                if (isInCurrentView) {
                    wasViewed = count > 1;
                } else {
                    wasViewed = count >= 1;
                }
            }
        }
        return wasViewed;
    }

    @Override
    public void onBusEvent(String key, Bundle data) {
        // DATA_FETCHED starts draining stored events; JS_BRIDGE_LOADED registers this object as
        // the WebViewHelper listener.
        switch (key) {
            case "walkme.sdk.DATA_FETCHED":
                sendStoredEvents();
                break;
            case "walkme.sdk.BUS_KEY_JS_BRIDGE_LOADED":
                WebViewHelper.getInstance().setListener(this);
                break;
        }
    }

    /**
     * viewCounts is kept, so counts survive the reset; the new tracker's starting view is counted
     * once more.
     */
    public void resetViewTracker() {
        viewTracker = new ViewTracker();
        incrementViewCount(viewTracker.getCurrentView());
    }

    /**
     * Up to the first 20 stack frames are joined, each followed by "-->". If building the payload
     * throws, the error is logged and whatever was added is still posted to the logs path.
     */
    public void sendErrorLog(final Thread thread, final Throwable t) {
        final JSONObject payload = SdkSettings.getInstance().getBasePayload();
        try {
            payload.put("thread", thread);
            payload.put("log_type", "Error");
            payload.put("msg_type", t.getClass().getName());
            payload.put("msg_name", t.getMessage());
            payload.put("view_duration", getViewDuration());

            final StringBuilder sbStackTrace = new StringBuilder();
            for (int i = 0; (i < 20) && (i < t.getStackTrace().length); i++) {
                sbStackTrace.append(t.getStackTrace()[i]).append("-->");
            }

            payload.put("msg_content", sbStackTrace.toString());
            payload.put("cur_view", ViewUtils2.truncate(viewTracker.getCurrentView(), 128));
            payload.put("prev_view", ViewUtils2.truncate(previousView, 128));

        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error("==ERR Failed to send error log " + t.getLocalizedMessage());
        }
        apiClient.postStats(payload, apiClient.getStatsUrl() + "logs", new ResponseCallback() {
            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("sendErrorLog FAILED");
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                Logger2.info("sendErrorLog Success");
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each name is the type value in payloads and the key checked against the disabled list;
     * USERS's name is also the path of the users post.
     */
    public enum AnalyticsEvent {
        SESSION_STARTED("session_started"),
        SESSION_STOPPED("session_stopped"),
        APP_ENTERED_FG("app_entered_fg"),
        APP_ENTERED_BG("app_entered_bg"),
        PROMO_IMP("promo_imp"),
        PROMO_CLK("promo_clk"),
        STEP_IMP("step_imp"),
        STEP_CLK("step_clk"),
        GOAL("goal"),
        VIEW_TRANSITION("view_transition"),
        USERS("users"),
        OB_ITM_COMPLETED("ob_itm_completed");

        private final String eventName;

        AnalyticsEvent(final String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return this.eventName;
        }
    }

}

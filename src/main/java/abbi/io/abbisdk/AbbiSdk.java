/*
 * Static entry point for the SDK: applyOptions, startSdk or startWithActivity start it, and on the
 * main thread they read managed restrictions, create the instance and fetch the app configuration.
 * Fetched or cached JSON goes through parseAppData into an AppDefinition, then, after an optional
 * users event, into processCampaigns, which hands it to ActivityTracker2 and saves it to
 * ConfigStore. Many public setters post their work to MainThread, and several of them skip it
 * while the static stopped flag is set. A campaign trigger that arrives before promotion data
 * exists is parked in two static fields and replayed when the instance receives the DATA_FETCHED
 * bus event.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AbbiSdk implements EventBus.EventListener {
    /**
     * Set only through setInstance; startSdk, stopSdk and restartSdk read it to tell whether a
     * start has already happened.
     */
    private static AbbiSdk instance;
    /**
     * Volatile so the double-checked lookup in getApplication sees a value written by another
     * thread; the constructor, setApplicationContext and that lookup write it.
     */
    private static volatile Application application;
    /**
     * Trigger key parked by showCampaign while promotion data is missing; onBusEvent replays and
     * clears it, and a later trigger overwrites it, so only the last one waits.
     */
    private static String pendingEventName;
    /**
     * Deep link belonging to pendingEventName, null when the parked trigger had none.
     */
    private static String pendingEventData;
    /**
     * Created once by startSdk from the Application; parseAppData attaches the tracker when the
     * definition is enabled and unregisters and nulls it when disabled, and stopSdk detaches the
     * tracker.
     */
    private static ConfigureTaskData lifecycleCallbacks;
    /**
     * Set true by stopSdk and cleared by setEnabled(false) at the end of a start; its default of
     * false means checks against it pass even before any start.
     */
    private static boolean stopped;
    /**
     * Guards only the reflective Application lookup in getApplication.
     */
    private static final Object lock = new Object();

    /**
     * Stores the Application, hands the credentials to SdkConfig and subscribes this instance to
     * the DATA_FETCHED bus event so onBusEvent can replay a parked trigger.
     */
    public AbbiSdk(String appKey, String appSecret, Application app) {
        application = app;
        Log.i(ABBI.class.getName(), TextBuilder.newBuilder("ABBI_SDK | Started with SDK (v").append(SdkSettings.getInstance().getSdkVersion()).append(") with app ").append(SdkSettings.getInstance().getAppName()).append("").append(SdkSettings.getInstance().getAppVersion()).append(") with app key ").append(appKey).toString());
        SdkConfig.setCredentials(appKey, appSecret);
        EventBus.getInstance().register(this, "walkme.sdk.DATA_FETCHED");
    }


    /**
     * Forwards each entry to setPrivateUserAttribute, which posts one runnable per key; a null map
     * throws inside the try and is only logged.
     */
    public static void setPrivateUserAttributes(Map<String, Object> keyValue) {
        try {
            Iterator<String> keys = keyValue.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                setPrivateUserAttribute(key, keyValue.get(key));
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.newBuilder("Failed to setPrivateUserAttributes  , err ")));
        }
    }

    /**
     * Refuses when no instance exists, when fewer than 30 seconds have passed since start, or when
     * power mode is on; otherwise it shuts down tracking, sampling, settings and license state,
     * then sets stopped so the calls that check it do nothing, and turns logging off.
     */
    public static void stopSdk() {
        if (instance == null) {
            Log.d(ABBI.class.getName(), "");
            return;
        }
        if (SdkSettings.getInstance().getSecondsSinceStart() < 30.0) {
            Log.d(ABBI.class.getName(), "");
            return;
        }
        try {
            if (LicenseManager.getInstance().isPowerModeEnabled()) {
                Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Can't stop SDK when power mode is on");
                return;
            }
            Log.i(ABBI.class.getName(), "ABBI_SDK | Stopping SDK");
            IdSetRegistry.getInstance().setEnabled(false);
            PromotionManager.getInstance().resetDecideTask();
            SdkSettings.clear();
            LicenseManager.getInstance().reset();
            SdkManager.stop();
            PromotionSampler.getInstance().stopSampling2();
            ActivityTracker2.getInstance().stop();
            // lifecycleCallbacks is null here when a disabled app definition was parsed, because
            // parseAppData drops it in that case.
            if (lifecycleCallbacks != null) {
                lifecycleCallbacks.setTracker((ActivityTracker2) null);
            }
            stopped = true;
            Logger2.logsEnabled = false;
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.newBuilder("ABBI_SDK | Failed to stop SDK ")));
        }
    }


    /**
     * Replays a trigger that showCampaign parked while promotion data was missing; clearing the
     * pending fields right after does not affect the replay, because showCampaign captures both
     * values in the runnable it posts.
     */
    @Override
    public void onBusEvent(String eventName, Bundle bundle) {
        try {
            if (eventName.equals("walkme.sdk.DATA_FETCHED") && pendingEventName != null) {
                showCampaign(pendingEventName, pendingEventData);
                pendingEventName = null;
                pendingEventData = null;
            }
        } catch (Exception e) {
            Logger2.error(d0_2.concat("error handle broadcast Event ", e));
        }
    }


    public static AbbiSdk setInstance(AbbiSdk sdk) {
        instance = sdk;
        return sdk;
    }

    /**
     * Returns the stored Application; when none is stored it asks ActivityThread by reflection
     * under lock, rechecking inside the lock so only one thread does the lookup, and a reflection
     * failure is logged and null returned.
     */
    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            try {
                synchronized (lock) {
                    app = application;
                    if (app == null) {
                        app = findApplicationByReflection();
                        application = app;
                    }
                }
            } catch (Exception e) {
                Logger2.info("Failed get APP from Reflection..");
            }
        }
        return app;
    }

    /**
     * Ignored once stopped. Codes 0 and 1111 both call ApiClient.setEnvironment with the same
     * argument, 1578 turns on SdkConfig debug mode, 1739 enables logging, 8888 refreshes the
     * activity tracker, and any other code does nothing; parseAppData sends 1739 when the debug
     * header or stored debug flag is present.
     */
    public static void handleCommand(int command) {
        if (!stopped) {
            if (command == 0) {
                ApiClient.setEnvironment("");
            } else if (command == 1111) {
                ApiClient.setEnvironment("");
            } else if (command != 1578) {
                if (command != 1739) {
                    if (command == 8888) {
                        ActivityTracker2.getInstance().refresh();
                    }
                } else {
                    Logger2.logsEnabled = true;
                    Logger2.info("ABBI_SDK | Logs enabled");
                }
            } else {
                SdkConfig.setDebugMode(true);
            }
        }
    }

    /**
     * The stopped check sits inside the posted runnable, so the listener is dropped if the SDK is
     * stopped by the time the main thread runs it.
     */
    public static void setCampaignInfoListener(final ABBI.WMCampaignInfoListener campaignInfoListener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    Logger2.info("ABBI_SDK | Campaign info delegate was set");
                    SdkConfig.setCampaignInfoListener(campaignInfoListener);
                }
            }
        });
    }

    /**
     * Like setCampaignInfoListener, the stopped check happens when the posted runnable runs, not
     * at call time.
     */
    public static void setAnalyticsListener(final WMListeners.WMAnalyticsListener analyticsListener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    Logger2.info("ABBI_SDK | Analytics Listener was set");
                    SdkConfig.setAnalyticsListener(analyticsListener);
                }
            }
        });
    }

    /**
     * Applies each non-null option before starting, so the application type command and the
     * self-hosted or proxy endpoints are set synchronously before startSdk posts the runnable
     * whose fetch uses them; the Application is preferred over the Activity, and with neither set
     * nothing starts.
     */
    public static void applyOptions(WMStartOptions options) {
        if (options.getApplicationType() != null) {
            handleCommand(options.getApplicationType().getValue());
        }
        if (options.getCampaignInfoListener() != null) {
            setCampaignInfoListener(options.getCampaignInfoListener());
        }
        if (options.getAnalyticsListener() != null) {
            setAnalyticsListener(options.getAnalyticsListener());
        }
        if (options.getEventFilters() != null) {
            setEventFilters(options.getEventFilters());
        }
        if (options.getSelfHostedURL() != null) {
            // Self-signed certificate acceptance is switched on before the self-hosted endpoint is
            // set.
            if (options.shouldAcceptSelfSignedCertificate()) {
                CertificateTrust.acceptSelfSigned();
            }
            ApiClient.startSelfHosted(options.getSelfHostedURL());
        }
        if (options.getProxyGatewayURL() != null) {
            // Analytics mode calls startStatsProxy; every other mode calls startProxyGateway.
            if (options.getProxyGatewayMode() == WMProxyOptionMode.WM_PROXY_OPTION_MODE_ANALYTICS) {
                ApiClient.startStatsProxy(options.getProxyGatewayURL());
            } else {
                ApiClient.startProxyGateway(options.getProxyGatewayURL());
            }
        }
        if (options.getAutomationEnabled() != null) {
            SdkConfig.setPromotionsEnabled(options.getAutomationEnabled().booleanValue());
        }
        if (options.isPowerModeEnabled() != null) {
            ActivityTracker2.getInstance().setPowerModeEnabled(options.isPowerModeEnabled().booleanValue());
        }
        if (options.getSessionTimeout() != null) {
            SdkConfig.setSessionTimeout(options.getSessionTimeout().longValue());
        }
        if (!TextUtils.isEmpty(options.getLanguage())) {
            setLanguage(options.getLanguage());
        }
        if (!TextUtils.isEmpty(options.getUserId())) {
            setUserId(options.getUserId());
        }
        if (options.getApp() != null) {
            startSdk(options.getAppKey(), options.getAppSecret(), options.getApp());
        } else if (options.getActivity() != null) {
            startWithActivity(options.getAppKey(), options.getAppSecret(), options.getActivity());
        }
    }

    /**
     * Public bridge so the users-event callback in parseAppData can reach the private
     * processCampaigns; the boolean arrives there as the offline flag.
     */
    public static void processData(AppDefinition appDefinition, boolean force, JSONObject data) {
        processCampaigns(appDefinition, force, data);
    }

    /**
     * Casts the context to Application, so passing an Activity or another non-Application context
     * throws ClassCastException.
     */
    public static synchronized void setApplicationContext(Context context) {
        application = (Application) context;
    }


    /**
     * Ignored once stopped; otherwise showCampaign posts the trigger with no deep link.
     */
    public static void triggerCampaign(String key) {
        if (!stopped) {
            showCampaign(key, null);
        }
    }


    /**
     * Unlike setLanguage and the listener setters, this does not check stopped; the value is
     * logged through toString, with null written as the text null.
     */
    public static void setUserAttribute(final String key, final Object value) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = TextBuilder.newBuilder("ABBI_SDK | User attribute was set\nKey = ").append(key).append("\nValue = ");
                Logger2.info(sb.append(value != null ? value.toString() : "null").toString());
                SdkSettings.getInstance().getUser().setAttribute(key, value);
            }
        });
    }

    public static void triggerCampaignWithLink(String key, String deepLinkToOpen) {
        if (!stopped) {
            showCampaign(key, deepLinkToOpen);
        }
    }

    /**
     * Hands the activity to ActivityTracker2 synchronously, then starts with the activity's
     * Application.
     */
    public static void startWithActivity(String appKey, String appSecret, Activity activity) {
        ActivityTracker2.getInstance().trackActivity(activity);
        startSdk(appKey, appSecret, activity.getApplication());
    }

    /**
     * Creates lifecycleCallbacks on the calling thread if absent, then on the main thread returns
     * early when managed restrictions set wmSDKDisabled, copies a managed config value into a user
     * attribute and the settings, skips when a running instance exists, and otherwise creates the
     * instance, fetches app data and clears stopped.
     */
    public static void startSdk(final String appKey, final String appSecret, final Application app) {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ConfigureTaskData(app);
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // RestrictionsManager exists from API 21, so older devices skip the managed
                // configuration read.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        Bundle restrictions = ((RestrictionsManager) app.getApplicationContext().getSystemService("restrictions")).getApplicationRestrictions();
                        if (restrictions.getBoolean("wmSDKDisabled", false)) {
                            return;
                        }
                        String managedValue = restrictions.getString("", null);
                        if (!TextUtils.isEmpty(managedValue)) {
                            AbbiSdk.setUserAttribute("", (Object) managedValue);
                            SdkSettings.getInstance().setManagedConfigValue(managedValue);
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
                // A stopped instance is replaced by a fresh one, which is how a start after
                // stopSdk works; a live instance makes the call do nothing.
                if (AbbiSdk.getInstance() != null && !AbbiSdk.isStopped()) {
                    return;
                }
                if (!appKey.isEmpty() && !appSecret.isEmpty()) {
                    AbbiSdk.setInstance(new AbbiSdk(appKey, appSecret, app));
                    AbbiSdk.reloadAppData();
                    // setEnabled(false) clears stopped, so the SDK counts as running while the
                    // fetch begun just above is still in flight.
                    AbbiSdk.setEnabled(false);
                    return;
                }
                // An empty key or secret only logs and leaves no instance.
                Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Can't start SDK with empty app key or secret");
            }
        });
    }

    /**
     * Sets the self-hosted endpoint synchronously so the fetch in the start runnable already uses
     * it.
     */
    public static void startSdkWithUrl(String appKey, String appSecret, String url, Application app) {
        ApiClient.startSelfHosted(url);
        startSdk(appKey, appSecret, app);
    }


    /**
     * Null properties become an empty HashMap; a null or empty goal name is logged as an error and
     * nothing is sent.
     */
    public static void sendGoal(final String goalName, final Map properties, final String extra) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    if (goalName != null && !goalName.isEmpty()) {
                        Logger2.info(TextBuilder.newBuilder("ABBI_SDK | Send goal with name: ").append(goalName).toString());
                        ProgressTracker tracker = ProgressTracker.getInstance();
                        tracker.sendGoal(goalName, properties == null ? new HashMap() : properties, extra);
                    } else {
                        Log.e(ABBI.class.getName(), "ABBI_SDK | Error | Can't send empty goal");
                        Logger2.info("ABBI_SDK | Error | Can't send empty goal");
                    }
                }
            }
        });
    }

    /**
     * The filter list also matters in parseAppData: when it contains users, campaigns are
     * processed without first sending the users event.
     */
    public static void setEventFilters(final List<String> eventsToFilter) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    Logger2.info(TextBuilder.newBuilder("ABBI_SDK | setEventsFilter : ").append(eventsToFilter).toString());
                    ActivityTracker2.getInstance().setEventFilters(eventsToFilter);
                }
            }
        });
    }

    /**
     * A null map is only logged; this does not check stopped.
     */
    public static void setUserAttributes(final Map<String, Object> map) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = TextBuilder.newBuilder("ABBI_SDK | User attributes were set\nAttributes = ");
                Logger2.info(sb.append(map != null ? map.toString() : "null").toString());
                if (map != null) {
                    SdkSettings.getInstance().getUser().setAttributes(map);
                }
            }
        });
    }


    /**
     * Public bridge used by the fetch callback; offline is false there for live responses.
     */
    public static void processAppData(JSONObject data, Map headers, boolean offline) {
        parseAppData(data, headers, offline);
    }

    /**
     * Does nothing once stopped or before an instance exists. The posted runnable refuses within
     * 30 seconds of start when checkStartDelay is set, and under power mode unless it is
     * overridden; otherwise it tears down campaigns, sampling, tracking, settings, progress and
     * license state and refetches app data.
     */
    public static void restartSdk(final boolean checkStartDelay) {
        if (!stopped) {
            if (instance == null) {
                Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Can't restart because SDK is not enabled yet");
                return;
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SdkSettings.getInstance().getSecondsSinceStart() < 30.0 && checkStartDelay) {
                            Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Restart SDK is possible only after 30 seconds from app start");
                            return;
                        }
                        if (LicenseManager.getInstance().isPowerModeEnabled() && !LicenseManager.getInstance().isPowerModeOverridden()) {
                            Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Can't restart SDK when power mode is on");
                            return;
                        }
                        Log.i(ABBI.class.getName(), "ABBI_SDK | Restarting SDK");
                        PromotionManager.getInstance().destroyAllCampaigns();
                        PromotionSampler.getInstance().resetState();
                        ActivityTracker2.getInstance().clear();
                        ActivityTracker2.getInstance().refresh();
                        LanguageMap.reset();
                        SdkSettings.reset();
                        IdSetRegistry.clearInstance();
                        ProgressTracker.reset();
                        PromoManager.getInstance().clear();
                        LicenseManager.getInstance().reset();
                        // WebViewHelper is reset only in debug mode.
                        if (SdkConfig.isDebugMode()) {
                            WebViewHelper.getInstance().reset();
                        }
                        SdkManager.reset();
                        ActivityTracker2.getInstance().setResumedActivity((Activity) null);
                        // Teardown runs before the refetch so the new definition is parsed into
                        // reset state.
                        AbbiSdk.reloadAppData();
                        PromotionSampler.getInstance().stopSampling2();
                    } catch (Exception e) {
                        Logger2.error(e0_2.appendMessageToString(e, TextBuilder.newBuilder("failed to restart abbi ")));
                    }
                }
            });
        }
    }

    /**
     * Unlike getApplication this returns the field without the reflective fallback, so it can be
     * null.
     */
    public static Application getApplicationInstance() {
        return application;
    }

    /**
     * Loads the definition into the tracker, saves the raw JSON to ConfigStore under the same key
     * readOfflineDataFile loads, then starts the session.
     */
    private static void processCampaigns(AppDefinition appDefinition, boolean offlineMode, JSONObject data) {
        ActivityTracker2.getInstance().loadAppDefinition(appDefinition, offlineMode);
        ConfigStore.getInstance().save("", data.toString());
        IdSetRegistry.getInstance().onSessionStarted();
    }

    /**
     * Posted without a stopped check; the id goes to SdkSettings as given, null included.
     */
    public static void setUserId(final String id) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TextBuilder.newBuilder("ABBI_SDK | User ID was set to: ").append(id).toString());
                SdkSettings.getInstance().setUserId(id);
            }
        });
    }

    /**
     * Writes straight into the user's custom attribute map on the main thread, without logging the
     * value or checking stopped.
     */
    public static void setPrivateUserAttribute(final String attr, final Object value) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SdkSettings.getInstance().getUser().getCustomAttributes().put(attr, value);
            }
        });
    }

    /**
     * On the main thread: without promotion data it parks key and link for onBusEvent and returns.
     * Otherwise an empty key, or power mode without override, is rejected, an unknown key is
     * logged, and for a known key only the first promotion in its list is used, either through an
     * internal safestart URL when a deep link is given or by setting the trigger directly.
     */
    private static void showCampaign(final String key, final String deepLink) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TextBuilder.newBuilder("ABBI_SDK | Triggered campaign with key: ").append(key).toString());
                try {
                    if (!PromoManager.getInstance().hasPromoData()) {
                        Logger2.debug("Downloading Promotions, Can't show promotion yet");
                        AbbiSdk.setPendingEventName(key);
                        AbbiSdk.setPendingEventData(deepLink);
                        return;
                    }
                    PromotionLoader target = PromoManager.getInstance().getPromoData();

                    if (TextUtils.isEmpty(key) || (LicenseManager.getInstance().isPowerModeEnabled() && !LicenseManager.getInstance().isPowerModeOverridden())) {
                        Logger2.error("ABBI_SDK | Error | Can't show campaign with empty trigger");
                    } else if (target == null || !target.getPromotionsByKey().containsKey(key)) {
                        Logger2.error("ABBI_SDK | Error | Can't show campaign with key " + key + " because key does not exist");
                    } else {
                        List list = (List) target.getPromotionsByKey().get(key);
                        if (list != null && !list.isEmpty()) {
                            if (!TextUtils.isEmpty(deepLink)) {
                                //deep link value
                                Logger2.infoFormat("Campaign %s triggered with key %s with deep link %s", Long.valueOf(((WMPromotionObject) list.get(0)).getPromotionId()), key, deepLink);
                                // The payload is JSON with promotion_id and url, base64-encoded;
                                // for promotion 42 and link x it is {"promotion_id":42,"url":"x"}
                                // before encoding.
                                ConnectionHandler.openUrl("abbi://safestart/" + ViewNameEncoder.base64Encode(new JSONObject().put("promotion_id", ((WMPromotionObject) list.get(0)).getPromotionId()).put("url", deepLink).toString()), PromotionData.PresentationSource.TRIGGER_API, 0L, "");
                            } else {
                                Logger2.infoFormat("Campaign %s triggered with key %s", Long.valueOf(((WMPromotionObject) list.get(0)).getPromotionId()), key);
                                PromotionManager.getInstance().setTrigger(((WMPromotionObject) list.get(0)).getPromotionId(), PromotionData.PresentationSource.TRIGGER_API, 0L, "", null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, JSON errors included, is only logged with the key.
                    Logger2.info(TextBuilder.newBuilder("ABBI_SDK | Error | Failed to launch trigger API campaign with key ").append(key).toString());
                }
            }
        });
    }

    /**
     * Builds the AppDefinition and stores it in settings, then loads resources from the __ctx__
     * object and enables logging on the debug header or stored debug flag, each in its own try so
     * one failure does not stop the rest. An enabled definition registers the tracker and
     * processes campaigns, at once or after the users event; a disabled one stops tracking and
     * unregisters the lifecycle callbacks.
     */
    private static void parseAppData(final JSONObject data, final Map<String, List<String>> headers, final boolean offline) {
        try {
            final AppDefinition appDefinition = new AppDefinition(data);
            SdkSettings.getInstance().setAppDefinition(appDefinition);
            try {
                Application app = AbbiSdk.getApplication();
                if (app != null) {
                    // A missing __ctx__ makes getJSONObject throw JSONException, which this inner
                    // catch logs before the later steps still run.
                    ResourceLoader.load(app, data.getJSONObject("__ctx__").optJSONObject("resources"));
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.errorFormat("Failed to parse resources: %s", e.getMessage());
            }
            try {
                // headers is null when readOfflineDataFile parses cached data.
                if (MapUtils.getFirstValue(headers, "x-abbi-debug") != null) {
                    handleCommand(1739);
                }
                // The stored debug flag is read as a Boolean, and null counts as off.
                Boolean debugFromPm = (Boolean) PreferenceStore.getInstance().get("WalkMeUser", "debug_from_pm");
                if (debugFromPm != null && debugFromPm) {
                    handleCommand(1739);
                }
            } catch (Exception e2) {
                Logger2.logException(e2);
                Logger2.errorFormat("Failed to parse resources: %s", e2.getMessage());
            }
            if (appDefinition.isEnabled()) {
                Application app = AbbiSdk.getApplication();
                if (app != null) {
                    if (lifecycleCallbacks != null) {
                        lifecycleCallbacks.setTracker(ActivityTracker2.getInstance());
                    }
                    ActivityTracker2.getInstance().register(app);
                }
                Logger2.info("SDK is enabled. Start gathering data..");
                // The users event is skipped when user attributes are still pending or when users
                // is among the event filters.
                if (SdkSettings.getInstance().getUser().hasPendingAttributes() || ActivityTracker2.getInstance().getEventFilters().contains("users")) {
                    processCampaigns(appDefinition, offline, data);
                } else {
                    // User data has to be fetched before the campaigns can be processed
                    IdSetRegistry.getInstance().sendUsersEvent(new ResponseCallback() {
                        // Success and failure both continue to processData with the same
                        // arguments, so a failed users event still lets campaigns load.
                        @Override
                        public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                            processData(appDefinition, offline, data);
                        }

                        @Override
                        public void onFailure(JSONObject json, Error error) {
                            processData(appDefinition, offline, data);
                        }
                    });
                }
            } else {
                // Once lifecycleCallbacks is nulled here, a later enabled definition cannot attach
                // the tracker to it until startSdk creates new callbacks.
                ActivityTracker2.getInstance().stop();
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleCallbacks = null;
                }
                if (data.getJSONObject("__ctx__") != null) {
                    Log.i(ABBI.class.getName(), "ABBI_SDK | Error | Can't get data because SDK is disabled");
                    Logger2.error("ABBI_SDK | Error | Can't get data because SDK is disabled");
                }
            }
        } catch (Exception exception) {
            // Failures building the AppDefinition end here and are only logged.
            Logger2.errorFormat("Failed. error: %s", exception.getMessage());
        }
    }

    /**
     * Writes the argument straight into stopped, so true stops and false resumes; startSdk calls
     * it with false.
     */
    public static boolean setEnabled(boolean value) {
        stopped = value;
        return value;
    }

    /**
     * Parentheses become square brackets before the id reaches IdSetRegistry, e.g. Home(1) becomes
     * Home[1]; null passes through unchanged.
     */
    public static void setScreenId(final String screenId) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    String normalizedId = null;
                    if (screenId != null) {
                        normalizedId = screenId.replace("(", "[").replace(")", "]");
                    }
                    Logger2.info(d0_2.concat("ABBI_SDK | setScreenID : ", normalizedId));
                    IdSetRegistry.getInstance().changeView(normalizedId);
                }
            }
        });
    }

    /**
     * Runs even when stopped; any exception while clearing is logged.
     */
    public static void clearPrivateAttributes() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkSettings.getInstance().getUser().getCustomAttributes().clear();
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.newBuilder("Can't clearPrivateAttributes, err ")));
                }
            }
        });
    }

    /**
     * Does nothing when stopped or when the language equals the saved one, treating null and empty
     * as equal; otherwise it saves it to settings and preferences and restarts with
     * checkStartDelay false, so the change applies even within the first 30 seconds.
     */
    public static void setLanguage(final String language) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!AbbiSdk.isStopped()) {
                    Logger2.info(TextBuilder.newBuilder("ABBI_SDK | setLanguage : ").append(language).toString());
                    String savedLang = SdkSettings.getInstance().getLanguage();
                    if ((TextUtils.isEmpty(language) && TextUtils.isEmpty(savedLang)) || (savedLang != null && savedLang.equals(language))) {
                        Logger2.debug(TextBuilder.newBuilder("setLanguage was called with the same language ").append(language).toString());
                        return;
                    }
                    SdkSettings.getInstance().setLanguage(language);
                    PreferenceStore.getInstance().put("WalkMeUser", "language", language);
                    AbbiSdk.restartSdk(false);
                }
            }
        });
    }

    public static String setPendingEventName(String eventName) {
        pendingEventName = eventName;
        return eventName;
    }

    public static void dismissCampaign() {
        // Ignored once stopped; posts the stop-campaign bus event with no bundle.
        if (!stopped) {
            Logger2.info("ABBI_SDK | dismissCampaign");
            EventBus.getInstance().post("walkme.sdk.BUS_KEY_STOP_CAMPAIGN", null);
        }
    }

    public static AbbiSdk getInstance() {
        return instance;
    }

    public static String setPendingEventData(String eventData) {
        pendingEventData = eventData;
        return eventData;
    }

    public static boolean isStopped() {
        return stopped;
    }

    /**
     * Public wrapper around fetchAppData, used by startSdk and restartSdk.
     */
    public static void reloadAppData() {
        fetchAppData();
    }

    /**
     * Public wrapper so the fetch failure callback can read cached data.
     */
    public static void loadOfflineData() {
        readOfflineDataFile();
    }

    private static Application findApplicationByReflection() throws Exception {
        // Calls the static ActivityThread.currentApplication with no arguments; any reflection
        // failure propagates to the catch in getApplication.
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
    }

    /**
     * A successful response goes to processAppData as live data with its headers; on failure the
     * cached copy is read only when no JSON body came back, otherwise the failure is just logged.
     */
    private static void fetchAppData() {
        try {
            IdSetRegistry.getInstance().fetchAppConfig(new ResponseCallback() {
                @Override
                public void onFailure(JSONObject json, Error error) {
                    Logger2.error("Offline mode, loading app data from file");
                    if (json == null) {
                        loadOfflineData();
                    }
                }

                @Override
                public void onSuccess(JSONObject json, Map<String, List<String>> map) {
                    processAppData(json, map, false);
                }
            });
        } catch (Exception e) {
            Logger2.errorFormat("Failed. error: %s", e.getMessage());
        }
    }

    /**
     * Parses the JSON saved by processCampaigns as offline data with no headers; a load exception
     * or null result leaves the SDK without app data.
     */
    private static void readOfflineDataFile() {
        JSONObject data = null;
        try {
            data = ConfigStore.getInstance().load("");
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
        }
        if (data != null) {
            parseAppData(data, null, true);
        }
    }
}

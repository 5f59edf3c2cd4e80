/*
 * Parses an app-definition JSON payload into typed settings that the rest of the SDK reads through
 * getters. The JSON-taking constructor calls parse, which reads nearly everything from the
 * "__ctx__" object and its "app" child and hands each section to its own private parser. Most
 * parsers catch their own exceptions, so one bad section leaves that section at its defaults
 * without stopping the others. Two reads depend on order: multi-language data is read only after
 * account settings have set multi_language_enabled, and the app type is applied last. Some parsers
 * also push settings into SdkConfig and ActivityTracker2 as a side effect.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parsed values live in this class's own fields; parse never puts anything into the JSONObject
 * it extends, apart from the caps object it fills.
 */
public class AppDefinition extends JSONObject {

    /**
     * Null when built with the no-arg constructor; every read of it checks for null first.
     */
    private final JSONObject source;

    private JSONObject ctx = null;
    private JSONObject caps = new JSONObject();
    private JSONArray actions = new JSONArray();
    private ArrayList<AttributeDefinition> attributesList = new ArrayList<>();
	private ArrayList<ElementDescription> elementsToIgnore =  new ArrayList<>();

    private JSONObject elements = new JSONObject();
    private JSONObject monitoring = null;

    private boolean enabled;
    /**
     * Held in milliseconds; parsePowerMode converts the seconds value it receives.
     */
    private int pd_interval = 5000;
    private int pd_taps = 5;
    private String pd_version = "1";

    private int offline_mode_num_of_days;
    private int offline_mode_num_of_files;
    private int offline_mode_num_of_records;

    //accessibility data
    private boolean enable_accessibility = false;
    private boolean ax_request_accessibility_focus = false;
    private boolean enable_custom_balloon = false;
    private String maybe_frequency_type;
	private int maybe_frequency_interval;
	private boolean account_approval_enabled = false;
	private boolean multi_language_enabled = false;
    private boolean capture_swt = false;
    private String screenshotMode = "off";
    private boolean disable_promo_caching = false;
    private JSONObject eligibloLangName = null;
    private JSONObject eligibleLocales = null;
    private ElementRules eFlags = null;
    /**
     * Default of 1800, kept unless "runtime_config" supplies "fetch_interval".
     */
    private long fetch_interval = 30 * 60;
    private boolean cta_manager_storage_enabled = true;
    private boolean update_swt_footprint_on_first_ui_step = true;
    private boolean events_enabled = false;

    /**
     * No parsing happens here, so every field keeps its initializer: caps is an empty object, the
     * offline limits are 0, enabled is false and the element rules are null.
     */
    public AppDefinition() {
        source = null;
    }

    public long getFetchInterval() {
        return fetch_interval;
    }

    /**
     * Parse failures are logged inside parse and never reach the caller, so the object is always
     * built, possibly with only some fields set.
     */
    public AppDefinition(JSONObject source) {
        this.source = source;
        parse();
    }

    public boolean isUpdateSwtFootprintOnFirstUiStep() { return update_swt_footprint_on_first_ui_step; }
    public boolean isCtaManagerStorageEnabled() { return cta_manager_storage_enabled; }
    public boolean isEventsEnabled() { return events_enabled; }

    public JSONObject getCaps() {
        return caps;
    }

    public JSONArray getActions() {
        return actions;
    }

    /**
     * Scans the "actions" array for an entry whose "name" is exactly "track_activity_callback". A
     * malformed entry is logged and gives false.
     */
    public boolean hasTrackActivityCallback() {
        try {
            if (actions != null && actions.length() > 0) {
                for (int i = 0; i < actions.length(); i++) {
                    String name = actions.getJSONObject(i).optString("name");
                    if (!TextUtils.isEmpty(name) && name.equals("track_activity_callback")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }

    private void parseMultiLangData() {
        try {
            // Depends on parseAccountSettings having run first, because the flag stays false until
            // "account_settings" sets it.
            if (source != null && multi_language_enabled) {
                JSONObject multiLangData = source.optJSONObject("languages");

                if (multiLangData != null) {
                    eligibloLangName = multiLangData.optJSONObject("lang_name");
                    eligibleLocales  = multiLangData.optJSONObject("locales");
                }

            }


        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to parse MultiLangData")));
        }
    }

	/**
	 * Hands the "filtered_sdk_events" names to the activity tracker as strings; a non-string entry
	 * throws, and the failure is logged.
	 */
	private void parseEventsToIgnore(JSONObject app) {
		ArrayList<String> tmpList = new ArrayList<>();
        try {
            JSONArray events_to_ignore = app.optJSONArray("filtered_sdk_events");
            if(events_to_ignore!=null && events_to_ignore.length() > 0) {
                for (int i = 0; i < events_to_ignore.length(); i++ ) {
                    String eventName = events_to_ignore.getString(i);
                    tmpList.add(eventName);
                }
                // Called only for a non-empty array, so when the array is absent or empty the
                // tracker's existing list is left untouched.
                ActivityTracker2.getInstance().setIgnoredEvents(tmpList);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("parseEventsToIgnore failed ")));
        }
	}
	
    private void parse() {
        try {
            // All settings except "enabled" and "languages" come from "__ctx__"; the top-level
            // object supplies only those two.
            JSONObject ctx = source != null ? source.optJSONObject("__ctx__") : null;
            this.ctx = ctx;
            // The default of 10 is used unless "app" gives a type; only 11 changes anything (see
            // handleAppType).
            int appType = 10;

            if (ctx != null) {
                // Replaces the whole caps object; if "__ctx__" has no "caps" key, caps becomes
                // null.
                caps = ctx.optJSONObject("caps");

                JSONObject app = ctx.optJSONObject("app");
                if (app != null) {
                    // Like caps, actions and elements become null when their keys are absent;
                    // hasTrackActivityCallback checks actions for null.
                    actions = app.optJSONArray("actions");
                    elements = app.optJSONObject("elements");
                    appType = app.optInt("type", 10);
                    parseAttributes(app);
                    parseCaptureConfig(app);
                    parsePowerMode(app);
					parseRuntimeConfig(app);
					parseOfflineMode(app);
                    parseAccessibility(app);
                    parseCustomBalloon(app);
                    parseMaybeFrequency(app);
                    // Must run before parseMultiLangData further down, since it sets the
                    // multi-language flag that parser checks.
                    parseAccountSettings(app);
                    parseFeFlags(app);
                    monitoring = app.optJSONObject("monitoring");
                    capture_swt = app.optBoolean("capture_swt");
                    screenshotMode = app.optString("screenshotMode", "off");
                    disable_promo_caching = app.optBoolean("disable_promo_caching", false);
                }

            } else {
                // Without a "__ctx__" object, the empty caps gets fallback values: imps_delta
                // 30000 and max_session_imps 10.
                caps.put("imps_delta", 30000).put("max_session_imps", 10);
            }

            // Read from the top level of source, not from "__ctx__"; a missing key or a null
            // source means disabled.
            enabled = source != null && source.optBoolean("enabled", false);
            parseMultiLangData();
            handleAppType(appType);
        } catch (Exception e) {
           Logger2.error("=== ERR Failed parse app def model");
        }
    }

    private void handleAppType(int appType) {
        // For example, "type": 11 in "app" turns on SdkConfig debug mode; any other value leaves
        // it unchanged, so this never turns debug mode off.
        if (appType == 11) {
            SdkConfig.setDebugMode(true);
        }
    }

    private void parseCaptureConfig(JSONObject app) {
        try {
            JSONObject captureConfig = app.optJSONObject("capture_config");

            if (captureConfig != null) {
                JSONArray ignoredViews = captureConfig.optJSONArray("ignored_views");

                if (ignoredViews != null) {
                    for (int i = 0; i < ignoredViews.length(); i++) {
                        // Each entry is a string that itself holds JSON; empty strings are
                        // skipped.
                        String s = ignoredViews.getString(i);

                        if (!TextUtils.isEmpty(s)) {
                            // A malformed entry throws here, the empty catch drops it, and the
                            // remaining entries are not read; elements added before it are kept.
                            JSONObject element = new JSONObject(s);
                            this.elementsToIgnore.add(new ElementDescription(element));
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void parseAttributes(JSONObject app) {

        try {
            ArrayList<AttributeDefinition> attrList = new ArrayList<AttributeDefinition>();

            JSONArray customAttributes = app.optJSONArray("attributes");

            // If "attributes" is absent, customAttributes is null and this throws; the catch
            // leaves attributesList at its previous value, an empty list.
            for (int i = 0; i < customAttributes.length(); i++) {
                JSONObject att = customAttributes.getJSONObject(i);
                attrList.add(new AttributeDefinition(att));
            }

            this.attributesList = attrList;

        } catch (Exception e) {
        }
    }

    private void parseRuntimeConfig(JSONObject app) {
		try {
            JSONObject run_time_data = app.optJSONObject("runtime_config");
            if (run_time_data != null) {
                // Each key falls back to its default when absent: 1800 for the interval and true
                // for both flags.
                fetch_interval =  run_time_data.optLong("fetch_interval", 30*60);
                cta_manager_storage_enabled = run_time_data.optBoolean("cta_manager_storage_enabled", true);
                update_swt_footprint_on_first_ui_step = run_time_data.optBoolean("update_swt_footprint_on_first_ui_step", true);
                JSONObject events = run_time_data.optJSONObject("events");
                if (events != null) {
                    // When "events" exists without "enabled", events are on; when "events" is
                    // absent, events_enabled keeps its false default.
                    events_enabled = events.optBoolean("enabled", true);
                }
                JSONObject error_handling = run_time_data.optJSONObject("error_handling");
                // Error handling is enabled unless "error_handling" exists and sets "enabled" to
                // false.
                if (error_handling == null || error_handling.optBoolean("enabled", true)) {
                    ActivityTracker2.getInstance().enableErrorHandling();
                }

                parseEventsToIgnore(run_time_data);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
	}

    public ArrayList<AttributeDefinition> getAttributesList() {
        return attributesList;
    }

	private void parsePowerMode(JSONObject app)
	{
		JSONObject pd = app.optJSONObject("power_mode");

		if(pd != null) {
            // The -1 fallback marks a missing value. A positive value is in seconds, so 3 becomes
            // 3000 ms; 0, a negative value or a missing value gives 5000 ms.
            this.pd_interval = pd.optInt("interval", -1);
            if (this.pd_interval > 0) {
                this.pd_interval *= 1000;
            } else {
                this.pd_interval = 5000;
            }
            this.pd_taps = pd.optInt("num_of_taps", 5);
            this.pd_version = pd.optString("password_version", "1");
		}
	}

    private void parseOfflineMode(JSONObject app) {
		JSONObject offline_mode = app.optJSONObject("offline_mode");

        if (offline_mode == null) {
            // These defaults apply only when "offline_mode" is absent; when it is present, any
            // missing key reads as 0 through optInt.
            offline_mode_num_of_days = 5;
            offline_mode_num_of_files = 1000;
            offline_mode_num_of_records = 10;
        } else {
            this.offline_mode_num_of_days = offline_mode.optInt("num_of_days");
            this.offline_mode_num_of_files = offline_mode.optInt("num_of_files");
            this.offline_mode_num_of_records = offline_mode.optInt("num_of_records");
        }

	}

    public JSONObject getElements() {
        return elements;
    }

    private void parseAccessibility(JSONObject app) {
        try {
            JSONObject accessibility = app.optJSONObject("accessibility");
            if (accessibility != null) {
                this.enable_accessibility = accessibility.optBoolean("enabled", false);
                this.ax_request_accessibility_focus = accessibility.optBoolean("requestAccessibilityFocus", false);                
            }
        } catch (Exception e) {
            Logger2.error("parseAccessibility failed");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void parseCustomBalloon(JSONObject app) {
        try {
            JSONObject custom_balloon = app.optJSONObject("custom_balloon");
            if (custom_balloon != null) {
                this.enable_custom_balloon = custom_balloon.optBoolean("enabled", false);
            }
        } catch (Exception e) {
            Logger2.error("parseCustomBalloon failed");
        }
    }

    public int getPowerModeInterval() {
        return pd_interval;
    }

    public int getPowerModeTaps() {
        return pd_taps;
    }

    public int getOfflineDays() {
        return offline_mode_num_of_days;
    }

    public int getOfflineFiles() {
        return offline_mode_num_of_files;
    }

    public int getOfflineRecords() {
        return offline_mode_num_of_records;
    }

    public boolean isAccessibilityEnabled() {
        return enable_accessibility;
    }

    public boolean isRequestAccessibilityFocus() {
        return ax_request_accessibility_focus;
    }

    public boolean isCustomBalloonEnabled() {
        return enable_custom_balloon;
    }

    private void parseMaybeFrequency(JSONObject app) {
        try {
            JSONObject maybe = app.optJSONObject("maybe_frequency");
            if (maybe != null) {
                this.maybe_frequency_type = maybe.optString("type");
                // optString returns an empty string rather than null for a missing "type", so this
                // equals call cannot throw. A "random" type leaves the interval at 0.
                if (!this.maybe_frequency_type.equals("random")) {
                    this.maybe_frequency_interval = maybe.optInt("interval");
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("parseMaybeFrequency failed ")));
        }
    }

    public String getMaybeFrequencyType() {
        return maybe_frequency_type;
    }

    public int getMaybeFrequencyInterval() {
        return maybe_frequency_interval;
    }

    public String getPasswordVersion() {
        return pd_version;
    }

    private void parseAccountSettings(JSONObject app) {
        try {
            JSONObject account_setting = app.optJSONObject("account_settings");
            if (account_setting != null) {
                this.account_approval_enabled  = account_setting.optBoolean("account_approval_enabled");
                this.multi_language_enabled = account_setting.optBoolean("multi_language_enabled");
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("parseMaybeFrequency failed ")));
        }
    }

    public boolean isAccountApprovalEnabled() {
        return this.account_approval_enabled;
    }

    public JSONObject getEligibleLangNames() {
        return this.eligibloLangName;
    }

    public JSONObject getEligibleLocales() {
        return this.eligibleLocales;
    }

    public boolean isMultiLanguageEnabled() {
        return this.multi_language_enabled;
    }

    private void parseFeFlags(JSONObject app) {
        try {
            JSONObject eventRulesJson = app.optJSONObject("fe_flags");
            // Built even when "fe_flags" is absent, in which case ElementRules receives null.
            this.eFlags  = new ElementRules(eventRulesJson);

        } catch (Exception e) {
        }
    }

    public ElementRules getElementRules() {
         return this.eFlags;
    }

    public ArrayList<ElementDescription> getElementsToIgnore() {
        return  elementsToIgnore;
    }

    public String getScreenshotMode() {
        return screenshotMode;
    }

    public boolean isPromoCachingDisabled() { return this.disable_promo_caching; }

}

package abbi.io.abbisdk;

/**
 * The power-mode state of the SDK: whether an editor is logged in, previewing a campaign or
 * simulating a user. Outside power mode the SDK plays the app's campaigns as they are.
 */
public class LicenseManager {

    private static final LicenseManager instance = new LicenseManager();

    private boolean loggedIn;
    private boolean previewMode;

    public static LicenseManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /** Campaigns chosen for a simulation are stored until the simulation ends. */
    public boolean isSimulateMode() {
        String promotions = PreferenceStore.getInstance().getString("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
        return promotions != null && !promotions.isEmpty();
    }

    /** Whether the campaign is one of those chosen for the simulation. */
    public boolean isSimulated(long promotionId) {
        String promotions = PreferenceStore.getInstance().getString("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
        try {
            org.json.JSONArray ids = new org.json.JSONArray(promotions);
            for (int i = 0; i < ids.length(); i++) {
                if (ids.optLong(i) == promotionId) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isSimulating() {
        return isSimulateMode();
    }

    public boolean isPmMode() {
        return loggedIn;
    }

    /** An editor at work: the app's own campaigns give way to the ones being edited. */
    public boolean isRestricted() {
        return loggedIn && !isSimulateMode();
    }

    /** Campaigns being edited are not kept for offline use and disabled ones are shown too. */
    public boolean isTestMode() {
        return loggedIn;
    }

    /** A preview shows its campaign whatever its capping. */
    public boolean isFilterBypassed() {
        return previewMode;
    }

    /** Conditions of campaigns hold while an editor looks at them. */
    public boolean isEnabled() {
        return isRestricted();
    }

    public boolean isPowerModeEnabled() {
        return loggedIn || ActivityTracker2.getInstance().isPowerModeEnabled();
    }

    /** A simulation plays the campaigns as for a user, so the SDK may be stopped and triggered. */
    public boolean isPowerModeOverridden() {
        return isSimulateMode();
    }

    public void reset() {
        loggedIn = false;
        previewMode = false;
    }
}

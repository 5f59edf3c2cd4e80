package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * The state web pages and campaigns share with the SDK: the screen the user is on and the context
 * the campaign list was chosen with. Changes redraw what the SDK shows.
 */
public class SdkManager {

    private static SdkManager instance = new SdkManager();

    private String currentView;
    private String contextId;
    private JSONObject contextData;
    private int contextVersion;

    public static SdkManager getInstance() {
        return instance;
    }

    public static void stop() {
        instance = new SdkManager();
    }

    public static void reset() {
        instance = new SdkManager();
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public void updateContext(String contextId, JSONObject contextData, int version) {
        this.contextId = contextId;
        this.contextData = contextData;
        this.contextVersion = version;
    }

    /** Redraws the SDK's views on the current screen. */
    public void refresh() {
        ActivityTracker2.getInstance().refresh();
    }
}

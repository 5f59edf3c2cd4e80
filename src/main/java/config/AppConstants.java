package config;

import app.net2.BaseService;

/** The app's ids at the account service (OIDC client of the device log-in). */
public class AppConstants {
    protected AppConstants() {
    }

    public static final String APP_ID = BaseService.APP_ID;
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /** The key paired with APP_ID for signing service requests. */
    public static final String appKey = "YOUR_APP_KEY";
}

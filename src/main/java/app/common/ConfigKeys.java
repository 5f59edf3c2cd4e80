package app.common;

/**
 * Names of settings the app reads from its configuration (NetworkUtils.UrlBuilder.getUrl, which
 * looks them up through ConfigDbManager).
 */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    /** The VIN vehicle-data query: its address and the key its requests are signed with. */
    public static final class VinQuery {
        public static final String urlKey = "vin_query_url";
        public static final String signKey = "vin_query_sign_key";

        private VinQuery() {
        }
    }
}

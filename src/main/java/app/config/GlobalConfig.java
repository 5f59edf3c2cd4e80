package app.config;

/**
 * The one app-wide configuration object. MineActivity only asks that it exists before it picks
 * the mode-choice panel.
 */
public final class GlobalConfig {
    private static volatile GlobalConfig instance;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }
}

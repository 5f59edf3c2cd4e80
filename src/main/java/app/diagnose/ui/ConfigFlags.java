package app.diagnose.ui;

import app.launcher.LauncherConfig;

public final class ConfigFlags {
    public static final int flag;
    static {
        // Read once when the class loads. Later changes to the launcher config are not seen.
        flag = LauncherConfig.getFixTitleRes();
    }
}

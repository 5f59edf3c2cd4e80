/*
 * Holds one int, read once from MaxFixLauncher.getFixTitleRes() when the class initializes.
 */
package app.diagnose.ui;

import app.lanvoria.MaxFixLauncher;

public final class ConfigFlags {
    public static final int flag;
    static {
        flag = MaxFixLauncher.getFixTitleRes();
    }
}

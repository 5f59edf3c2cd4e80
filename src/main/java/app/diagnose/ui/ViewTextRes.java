/*
 * Chosen once at class load from two constants by whether mall is enabled.
 */
package app.diagnose.ui;

import app.haynes.HaynesMallConfig;

public final class ViewTextRes {
    public static final int SPLASH_TEXT_RES;

    static {
        SPLASH_TEXT_RES = (HaynesMallConfig.isMallEnabled() ?
                2131830080 :
                2131828803);
    }
}

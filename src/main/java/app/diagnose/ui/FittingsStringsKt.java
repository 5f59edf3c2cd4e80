/*
 * Picks the fittings title string: homepage_fittings when the page launcher reports it is
 * available, otherwise the small-ecology fittings search string.
 */
package app.diagnose.ui;

import com.renvenix.x431.R;

import buyer.BatuluPageLauncher;

public final class FittingsStringsKt {

    public static int getFittingsTitleRes() {
        if (BatuluPageLauncher.isBatuluAvailable()) {
            return R.string.homepage_fittings;
        } else {
            return R.string.homepage_smalleco_fittings_search;
        }
    }
}

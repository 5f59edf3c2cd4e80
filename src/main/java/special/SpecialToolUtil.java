package special;

import app.util5.AppUtils;

/** The parts search tool is offered outside the restricted regions and editions. */
public final class SpecialToolUtil {
    private SpecialToolUtil() {
    }

    public static boolean isAvailable() {
        return !AppUtils.isRestrictedRegion() && !AppUtils.isRestrictedEdition();
    }
}

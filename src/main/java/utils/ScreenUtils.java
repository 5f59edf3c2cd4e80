package utils;

import android.content.Context;
import android.content.res.Resources;

/** Screen measures for the upgrade page. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A dimension resource as a text size for TextView.setTextSize(float), which takes sp. */
    public static float getTextSize(Context context, int dimenRes) {
        Resources res = context.getResources();
        return res.getDimension(dimenRes) / res.getDisplayMetrics().scaledDensity;
    }
}

package utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Screen measures for the upgrade page. */
public final class ScreenUtils {
    /** A view kept across a rebuild of the title bar; none is kept by default. */
    public static View cachedView;

    private ScreenUtils() {
    }

    /** A dimension resource as a text size for TextView.setTextSize(float), which takes sp. */
    public static float getTextSize(Context context, int dimenRes) {
        Resources res = context.getResources();
        return res.getDimension(dimenRes) / res.getDisplayMetrics().scaledDensity;
    }
}

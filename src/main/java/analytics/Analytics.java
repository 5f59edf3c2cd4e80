package analytics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Page statistics: starts and ends the timing of a named page in the statistics service.
 */
public final class Analytics {
    /** Reporting mode of the statistics service; 0 is its default (report at launch). */
    public static int mode = 0;

    private Analytics() {
    }

    public static void onPageStart(Context context, String pageName) {
        if (context != null) {
            StatService.onPageStart(context, pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (context != null) {
            StatService.onPageEnd(context, pageName);
        }
    }
}

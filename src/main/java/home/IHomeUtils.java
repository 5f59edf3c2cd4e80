package home;

import android.app.Activity;

import com.renvenix.x431pro.activity.NormalWebActivity;

import app.common.FunctionCodeInfo;

/** Pages the home tiles open: an outside web page in the app's web screen. */
public final class IHomeUtils {
    private IHomeUtils() {
    }

    public static void openWeb(Activity activity, String url, String title, boolean showHome, FunctionCodeInfo codeInfo) {
        NormalWebActivity.startWebPage(activity, url, title, showHome, codeInfo);
    }
}

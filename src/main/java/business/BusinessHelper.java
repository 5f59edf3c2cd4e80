package business;

import android.app.Activity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;

/** Business pages of export builds. */
public final class BusinessHelper {
    private BusinessHelper() {
    }

    /** The diagnosis news page; its address is the config value "diag_news_url". */
    public static void openDiagnoseNews(Activity activity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.network);
            return;
        }
        NormalWebActivity.startWebPageWithFlag(activity, NetworkUtils.getConfigValue(activity, "diag_news_url", ""),
                activity.getString(R.string.product_consultation), false);
    }
}

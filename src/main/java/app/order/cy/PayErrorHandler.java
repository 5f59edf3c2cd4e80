package app.order.cy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.CyActivity;

/**
 * Entry to the repair-information (cy) service for one screen: opens its web page for the device's
 * serial number (after a login when asked for) and shows the errors of the cy order requests.
 */
public final class PayErrorHandler {
    public final Activity activity;

    public PayErrorHandler(Activity activity) {
        this.activity = activity;
    }

    public static PayErrorHandler getInstance(Activity activity) {
        return new PayErrorHandler(activity);
    }

    public static PayErrorHandler from(Activity activity) {
        return getInstance(activity);
    }

    public static PayErrorHandler with(Activity activity) {
        return getInstance(activity);
    }

    public static PayErrorHandler getPayHandler(Activity activity) {
        return getInstance(activity);
    }

    /**
     * Opens the cy page. With needLogin a signed-out user is sent to the login screen first.
     * type and source only tell the callers' tiles apart (1 repair information, 2 database renewal).
     */
    public final void show(boolean needLogin, int type, int source) {
        if (activity == null) {
            return;
        }
        if (needLogin && !LoginHelper.isLoggedIn(activity)) {
            LoginHelper.startLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, CyActivity.class);
        intent.putExtra("serialNo", AppUtils.getSerialNo(activity));
        intent.putExtra("launchToken", LoginHelper.getAccessTokenOrToken());
        activity.startActivity(intent);
    }

    public final void open(boolean needLogin, int type, int source) {
        show(needLogin, type, source);
    }

    public final void handle(boolean needLogin, int type, int source) {
        show(needLogin, type, source);
    }

    public final void report(boolean needLogin, int type, int source) {
        show(needLogin, type, source);
    }

    /**
     * Shows a failed cy request: the server's message, or a generic failure text when it has none.
     */
    public final void handleError(int code, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, R.string.query_order_record_state_failure);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}

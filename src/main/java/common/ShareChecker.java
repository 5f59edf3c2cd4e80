package common;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

/**
 * Whether a report can be shared by mail to the user's address: the user must be signed in (the
 * sign-in is asked for) and have an e-mail address.
 */
public final class ShareChecker {
    private ShareChecker() {
    }

    public static boolean canShare(Context context) {
        if (!LoginHelper.requireLogin(context, 1)) {
            return false;
        }
        if (TextUtils.isEmpty(AppUtils.getUserEmail(context))) {
            ToastUtils.show(context, R.string.share_no_email);
            return false;
        }
        return true;
    }
}

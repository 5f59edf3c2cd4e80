package common;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.common.LoginHelper;
import app.upgrade.UpgradeManager;
import app.upgrade.UpgradeRequestTask;
import app.util5.AppUtils;

/**
 * The software update check the home page runs when it comes back with a network: asks the
 * upgrade notice service through UpgradeManager, under the same conditions as its daily check (not
 * for the technician build, not while update checks are blocked, only when logged in).
 */
public final class UpdateChecker {
    private static UpdateChecker instance;

    public final Context context;

    private UpdateChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UpdateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateChecker(context);
        }
        return instance;
    }

    public void check() {
        if (GDApplication.asTech || AppUtils.isUpdateCheckBlocked(context) || AppUtils.isUpdateCheckSuppressed(context)
                || !LoginHelper.isLoggedIn(context)) {
            return;
        }
        new UpgradeRequestTask(UpgradeManager.getInstance(context)).run();
    }
}

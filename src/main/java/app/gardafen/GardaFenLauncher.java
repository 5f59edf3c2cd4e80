/*
 * Opens the diagnose community screen from a given activity, passing the saved user id and token,
 * a product and version string, and a language code. The intent is started only when the login
 * check passes, and the start path depends on whether multi-window mode is on.
 */
package app.gardafen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.module.gardaFen.DiagnoseCommunityActivity;

import app.common.LoginHelper;

import config.AppConstants;
import prefs.PreferenceHelper;

import app.util5.ProductNameUtil;
import app.util5.AppUtils;

import app.util2.LocaleUtils;

import app.util4.CommonUtils;

/**
 * Launches the technical training screen.
 */
public final class GardaFenLauncher {

    public static void launchGardaFen(BaseActivity baseActivity) {
        String user_id = PreferenceHelper.getInstance(baseActivity).get("user_id");
        // The ver extra is the product name plus " V" and the app version name, so product X at
        // version 1.0 gives "X V1.0". An empty version name or a lookup failure leaves just the
        // product name.
        String ver = ProductNameUtil.getProductName(baseActivity);
        try {
            PackageManager manager = baseActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(baseActivity.getPackageName(), 0);
            String version = info.versionName;
            if (!TextUtils.isEmpty(version)) {
                ver = ver + " V" + version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appId = AppConstants.APP_ID;
        // Only two language codes are sent: cn for Chinese and en for everything else.
        String lan = LocaleUtils.isChinese() ? "cn" : "en";
        String golo_token = PreferenceHelper.getInstance(baseActivity).get("token");
        int state = DiagnoseCommunityActivity.sLaunchFlag;
        Class<?> activity = DiagnoseCommunityActivity.class;
        Intent intent;
        // The screen is started only when LoginHelper.requireLogin(baseActivity, 3) returns true;
        // otherwise this method does nothing further.
        if (baseActivity != null && LoginHelper.requireLogin(baseActivity, 3)) {
            intent = new Intent(baseActivity, activity);
            intent.putExtra("user_id", user_id);
            intent.putExtra("ver", ver);
            intent.putExtra("app_id", "6021");
            intent.putExtra("lan", lan);
            intent.putExtra("golo_token", golo_token);
            // In multi-window mode the intent goes straight to CommonUtils.startActivitySafely.
            // Otherwise it is first passed through SuperActivity.putLastActivityExtra, and the
            // returned intent is started through AppUtils.
            if (CommonUtils.isMultiWindowEnabled()) {
                CommonUtils.startActivitySafely(baseActivity, intent);
            } else {
                Intent intent2 = SuperActivity.putLastActivityExtra(baseActivity, intent);
                AppUtils.startActivity(baseActivity, activity, intent2);
            }
        }
    }
}

/*
 * Shows the diagnosis-and-repair web page through BaseWebActivity. Its address is built from the
 * configured base URL, the UI style, and either the stored user id or the device IP. Resume and
 * pause mark analytics page start and end and turn swipe on and off. start opens the page directly
 * in multi-window mode, and otherwise only when called from a BaseActivity or MainActivity.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import analytics.Analytics;
import app.common.AppConfig;
import app.common.LoginHelper;
import device.DeviceUtils;
import app.util4.CommonUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class InfoActivity extends BaseWebActivity {
    @Override
    public final String getUrl() {
        // style comes from the current activity and theme is fixed at "1"; the identifying
        // parameter is appended afterwards with a leading ampersand.
        String buildUrl = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.createBaseUrl(AppConfig.Urls.diagnosisAndRepair), "style", "" + NetworkUtils.UrlBuilder.getStyle(this.baseActivity), "theme", "1");
        // Logged-in users are identified by user id, others by IP address
        if (LoginHelper.requireLogin(this, 2)) {
            // requireLogin with argument 2 decides the branch, and the user id is read from
            // application-wide preferences.
            return abbi.io.abbisdk.b0_2.builderOf(buildUrl, "&user_id=").append(PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id")).toString();
        }
        return abbi.io.abbisdk.b0_2.builderOf(buildUrl, "&ip=").append(DeviceUtils.getIpAddress()).toString();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "InfoActivity");
        // Swipe is enabled only while the page is in the foreground.
        setSwipeEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "InfoActivity");
        setSwipeEnabled(true);
        // When GDApplication.throttle is set, the title bar right menus are set with 0 on every
        // resume.
        if (GDApplication.throttle) {
            setTitleRightMenus(0);
        }
    }

    @Override
    public final String getTitleText() {
        // isOperatingSkills switches the title between operating skills and repair info.
        return getString(AppUtils.isOperatingSkills(this.baseActivity) ? R.string.operating_skills : com.launch.core.R.string.repair_info_tittle);
    }

    public static void start(Activity activity) {
        if (CommonUtils.isMultiWindowEnabled()) {
            CommonUtils.startActivitySafely(activity, new Intent(activity, InfoActivity.class));
        } else if ((activity instanceof BaseActivity) || (activity instanceof MainActivity)) {
            // Callers of any other type get no launch outside multi-window mode.
            AppUtils.startActivity(activity, InfoActivity.class, SuperActivity.createLastActivityIntent(activity));
        }
    }
}

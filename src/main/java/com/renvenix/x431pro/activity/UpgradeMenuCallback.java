/*
 * DialogHelper whose confirm action opens the software package for the serial number stored in
 * preferences under serialNo. Its cancel action asks the parent MainActivity to open
 * UpgradeActivity.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import app.dialog.DialogHelper;
import prefs.PreferenceHelper;

public final class UpgradeMenuCallback extends DialogHelper {
    public final HomeFragment2 activity;

    public UpgradeMenuCallback(HomeFragment2 activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The serial number is read from preferences at confirm time, not when the callback is
        // built.
        activity.openSoftwarePackage(PreferenceHelper.getInstance(activity.activity).getString("serialNo"));
    }

    @Override
    public void onCancel() {
        ((MainActivity) activity.activity.getParent()).openActivity(UpgradeActivity.class, null);
    }
}

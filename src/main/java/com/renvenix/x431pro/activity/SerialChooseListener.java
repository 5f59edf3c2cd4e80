package com.renvenix.x431pro.activity;

import app.diagnose.report.CommonCallback;

/**
 * After the device serial (car or heavy-duty) is chosen for a VIN diagnosis, starts that diagnosis
 * as the home page's VIN tile does.
 */
public final class SerialChooseListener implements CommonCallback {
    public final HomeFragment2 homeFragment;

    public SerialChooseListener(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    /** systemType: 1 car, 2 heavy-duty; the serial is already stored as "serialNo". */
    @Override
    public void onResult(int systemType) {
        homeFragment.checkAndStartDiagnose(false, 80);
    }
}

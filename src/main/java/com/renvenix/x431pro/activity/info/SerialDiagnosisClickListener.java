/*
 * Opens the instant help screen for the device's serial number when the login check passes. The
 * number comes from preferences first, then from the first stored entry marked selected. If both
 * are empty, a toast is shown instead, and the tap is tracked in every case.
 */
package com.renvenix.x431pro.activity.info;

import abbi.io.abbisdk.m0_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.database.DatabaseManager;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.cardata.SerialEntry;
import app.common.toast.ToastUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SerialDiagnosisClickListener implements View.OnClickListener {
    public final TechSupportFragment fragment;

    public SerialDiagnosisClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        TechSupportFragment techSupportFragment = this.fragment;
        int defaultValue = TechSupportFragment.DEFAULT_VALUE;
        if (LoginHelper.requireLogin(techSupportFragment.mContext, 1)) {
            TechSupportFragment supportFragment = this.fragment;
            // The empty-string default makes a missing key take the database fallback.
            String serialNo = PreferenceHelper.getInstance(supportFragment.mContext).getString("serialNo", "");
            // Fall back to the first selected serial number stored in the database
            if (TextUtils.isEmpty(serialNo)) {
                List<SerialEntry> entries = DatabaseManager.getInstance(supportFragment.mContext).session.serialNumberDao.loadAll();
                if (entries != null && !entries.isEmpty()) {
                    for (int i2 = 0; i2 < entries.size(); i2++) {
                        // Only the first selected entry is used; any later selected entries are
                        // ignored.
                        if (entries.get(i2).selected) {
                            serialNo = entries.get(i2).serialNo;
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(serialNo)) {
                // The number is passed in a bundle under the key serialNo, along with the instant
                // help fragment's class name.
                Bundle bundle = m0_2.bundleOf("serialNo", serialNo);
                supportFragment.replaceFragment(InstantHelpFragment.class.getName(), bundle);
            } else {
                ToastUtils.show(supportFragment.mContext, R.string.sos_serial_empty);
            }
        }
        // Tracking runs even when the login check fails.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

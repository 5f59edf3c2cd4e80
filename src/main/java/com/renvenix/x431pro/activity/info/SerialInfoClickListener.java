/*
 * Click handler that runs only after the login check passes. It finds a device serial number and
 * opens InstantHelpFragment with that number as the "serialNo" argument, or shows a toast when no
 * serial is found. The saved preference is tried first, and the local serial table is read only
 * when that preference is empty.
 */
package com.renvenix.x431pro.activity.info;

import app.cardata.SerialEntry;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import abbi.io.abbisdk.m0_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;

import java.util.List;

public final class SerialInfoClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public SerialInfoClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		// When the login check fails nothing else happens, but the click is still tracked at the
		// end.
		if (LoginHelper.requireLogin(host.mContext, 1)) {
			String serial = PreferenceHelper.getInstance(host.mContext).getString("serialNo", "");
			if (TextUtils.isEmpty(serial)) {
				// Fallback: the first stored entry flagged selected wins, and a null or empty list
				// leaves serial empty.
				List<SerialEntry> serialEntitys = DatabaseManager.getInstance(host.mContext).session.serialNumberDao.loadAll();
				if (serialEntitys != null && !serialEntitys.isEmpty()) {
					for (int i = 0; i < serialEntitys.size(); i++) {
						SerialEntry serialEntity = serialEntitys.get(i);
						if (serialEntity.selected) {
							serial = serialEntity.serialNo;
							break;
						}
					}
				}
			}
			// Reached with an empty value when the preference is blank and no stored entry is
			// selected.
			if (TextUtils.isEmpty(serial)) {
				ToastUtils.show(host.mContext, R.string.sos_serial_empty);
			} else {
				Bundle bundle = m0_2.bundleOf("serialNo", serial);
				host.replaceFragment(InstantHelpFragment.class.getName(), bundle);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}

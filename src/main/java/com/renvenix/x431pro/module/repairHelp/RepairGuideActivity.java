/*
 * Web activity that shows the repair guide page, loading the configured repair guide address with
 * the device serial number added as the deviceNo query parameter.
 */
package com.renvenix.x431pro.module.repairHelp;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;

import app.common.AppConfig;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class RepairGuideActivity extends BaseWebActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lastActivityClass = RepairInfoActivity.class;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.repair_guide);
    }

    @Override
    public final String getUrl() {
        String sn = AppUtils.getSerialNo(this);
        // A missing or empty serial number falls back to -1, so the deviceNo parameter always
        // carries a value.
        if (TextUtils.isEmpty(sn)) {
            sn = "-1";
        }
        return NetworkUtils.UrlBuilder.appendParam(false, NetworkUtils.UrlBuilder.buildUrl(AppConfig.Urls.repairGuide), "deviceNo", sn);
    }
}

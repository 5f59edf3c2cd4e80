/*
 * Handles a tap in the car list. It closes the soft list dialog and copies the tapped CarIcon's
 * package, area and brand details into the host fragment. It then either continues diagnosis or
 * asks for a software update.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import app.cardata.CarIcon;
import app.util5.StringUtils;
import app.dialog.VinSelectDialog;
import logging.Logger2;

import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 车型选择列表点击监听器。
 */
public final class CarSelectListener implements AdapterView.OnItemClickListener {

    public final BaseDiagnoseFragment host;

    public CarSelectListener(BaseDiagnoseFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        VinSelectDialog listDialog = host.softListDialog;
        // The dialog may never have been created, so it is only dismissed when it exists.
        if (listDialog != null) {
            listDialog.dismiss();
        }

        CarIcon carIcon = (CarIcon) adapterView.getItemAtPosition(pos);
        host.packageId = carIcon.softPackageId;
        // When extraParams holds a bean for this package id, the brand, year and model come from
        // that bean instead of the server values.
        if (host.extraParams.containsKey(host.packageId)) {
            AutoCodeBean autoCodeBean = (AutoCodeBean)
                    host.extraParams.get(host.packageId);
            host.carBrand = autoCodeBean.getCarBrand();
            host.year = autoCodeBean.getYear();
            host.marketModel = autoCodeBean.getCarModel();
            Logger2.log("tester", "选择了AutoSearch返回的软件包ID,没有选择服务器返回的");
        }
        // The comparison ignores case. That package takes its brand from softPath, and the
        // display-name branch below is skipped.
        if ("ECUAID".equalsIgnoreCase(host.packageId)) {
            host.carBrand = host.softPath;
        } else if (StringUtils.isNotEmpty(host.carBrand)) {
            host.carBrand = carIcon.getDisplayName(host.mContext);
        }
        host.packageAreaId = carIcon.areaId;
        // Packages already downloaded go straight on to diagnosis; the others first show the
        // update dialog.
        if (carIcon.isDownload) {
            host.continueDiagnosis();
        } else {
            host.showSoftwareUpdateDialog();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos);
    }
}

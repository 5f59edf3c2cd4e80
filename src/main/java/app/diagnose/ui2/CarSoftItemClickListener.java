/*
 * Handles a pick from DiagnoseActivity's car software list. It closes the selection dialog,
 * records the chosen package id on the activity and links that id to the activity's VIN. When the
 * purchase check returns 2, it shows a not-purchased toast and opens the car icon screen for that
 * package's area.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

public final class CarSoftItemClickListener implements AdapterView.OnItemClickListener {
    public final DiagnoseActivity activity;

    public CarSoftItemClickListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // The dialog may be unset, so it is dismissed only when present.
        if (this.activity.softSelectDialog != null) {
            this.activity.softSelectDialog.dismiss();
        }
        CarIcon carIcon = (CarIcon) av.getItemAtPosition(position);
        // Stored before the VIN update and the purchase check, because both read
        // activity.softPackageId.
        this.activity.softPackageId = carIcon.softPackageId;
        DiagnoseController.getInstance().updateVinDatabase(activity.vin, activity.softPackageId);
        // Only result 2 leads to the toast and redirect; any other result falls straight through
        // to click tracking.
        if (2 == AppUtils.checkSoftPurchase(activity, carIcon.serialNo, activity.softPackageId, 1)) {
            ToastUtils.showTextRes(activity.activityContext, R.string.did_not_purchase_this_car_software);
            Intent intent = new Intent();
            // The area id is looked up in the database by package id and passed as the
            // package_area_id extra.
            CarIcon carinfo = DatabaseHelper.getInstance(activity.activityContext).findCarIcon(activity.softPackageId);
            String areaId = carinfo.areaId;
            intent.putExtra("package_area_id", areaId);
            AppUtils.startActivity(activity, CarIconActivity.class, intent);
        }
        SensorsDataAutoTrackHelper.trackListView(av, view, position);
    }
}

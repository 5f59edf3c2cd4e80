/*
 * Carries the activity plus the fault, vehicle and location data for one JingdongLauncher run.
 * JingdongTokenTask reads these fields to build the JingdongActivity intent and calls showError on
 * this object when the flow fails.
 */
package fittings.beimai;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

public final class JingdongFailureHandler implements JingdongTokenTask.ResultHandler {
    public final BaseActivity activity;
    public final String troubleId;
    public final String troubleMessage;
    public final String vinCode;
    public final String carModelBrand;
    public final String longitude;
    public final String latitude;

    /**
     * Closes the loading dialog and shows a generic failure toast, except for -200, which
     * JingdongTokenTask passes for its own failures, so those close the dialog silently.
     */
    public final void showError(int value) {
        LoadingDialog.dismissCurrent(activity);
        if (value != -200) {
            ToastUtils.showText(activity, GDApplication.appContext.getString(R.string.get_data_fail_2));
        }
    }

    public JingdongFailureHandler(BaseActivity activity, String troubleId, String troubleMessage, String vinCode, String carModelBrand, String longitude, String latitude) {
        this.activity = activity;

        this.troubleId = troubleId;
        this.troubleMessage = troubleMessage;
        this.vinCode = vinCode;
        this.carModelBrand = carModelBrand;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}

/*
 * Starts the JingdongActivity flow for a fault. It reads the VIN, car series and coordinates from
 * the current diagnose report and checks network, VIN and login. It then shows a loading dialog
 * and sends request 2104 on a JingdongTokenTask, whose JingdongFailureHandler carries the data
 * that task uses to open the page.
 */
package fittings.beimai;

import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class JingdongLauncher {
    /**
     * True only when GDApplication.jingdong is set, isChinaRegion holds and the feature is
     * supported. Unlike isBeimaiAvailable there is no restricted-device check, and an exception
     * gives false.
     */
    public static boolean isJingdongAvailable() {
        boolean available = false;
        try {
            if(GDApplication.jingdong && AppUtils.isChinaRegion() && AppUtils.isFeatureSupported(GDApplication.appContext)) {
                available = true;
            }
        }
        catch(Exception ex) {
        }

        return available;
    }

    public static void launchJingdong(BaseActivity baseActivity, String troublefaultCode, String troublefaultRemark) {
        String vin;
        // Each report field falls back to an empty string when there is no current report.
        if(DiagnoseController.getInstance().getCurrentReport() == null) {
            vin = "";
        }
        else {
            vin = DiagnoseController.getInstance().getCurrentReport().getVin();
        }
        String vehicleModel = DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getCar_series();
        String longitude = DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getLon();
        String latitude = DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getLat();
        // With a null activity the call does nothing, since toasts, the dialog and the task all
        // need it.
        if(baseActivity != null) {
            StringBuilder builder = j0_2.builderOf("start--vin=", vin, ", fault_code=", troublefaultCode, ", memo=");
            h0_2.appendAll(builder, troublefaultRemark, ", longitude=", longitude, ", latitude=");
            Log.e("JdLaunch", builder.append(latitude).toString());
            if(!NetworkUtils.isNetworkAvailable(baseActivity)) {
                ToastUtils.show(baseActivity, R.string.common_network_unavailable);
                return;
            }

            // An empty VIN ends the flow with a toast, since JingdongTokenTask opens the page only
            // when vinCode is non-empty.
            if(TextUtils.isEmpty(vin)) {
                ToastUtils.showText(baseActivity, baseActivity.getString(R.string.can_not_get_data) + ", " + baseActivity.getString(R.string.vin_is_empty));
                return;
            }

            // The token flow starts only when requireLogin returns true.
            if(LoginHelper.requireLogin(baseActivity, 1)) {
                LoadingDialog.showLoadingDialog(baseActivity, baseActivity.getString(R.string.common_loading_tips), false);
                JingdongTokenTask jingdongTokenTask = new JingdongTokenTask(baseActivity);
                jingdongTokenTask.longitude = longitude;
                jingdongTokenTask.latitude = latitude;
                jingdongTokenTask.sendRequest(2104);
                // The handler gets the same coordinates as the task, so they reach both the signed
                // request and the launched page.
                jingdongTokenTask.handler = new JingdongFailureHandler(baseActivity, troublefaultCode, troublefaultRemark, vin, vehicleModel, longitude, latitude);
            }
        }
    }

}

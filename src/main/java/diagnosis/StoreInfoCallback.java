package diagnosis;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import app.util5.AppUtils;
import logging.Logger2;

/**
 * Result of the store query (request 8721) that BaseActivity.openEcology sends before the workshop
 * pages open: with the store found, opens pick-up (isCar "1") or the work order page; otherwise
 * tells the user the query failed.
 */
public final class StoreInfoCallback implements ResultListener {
    public final BaseActivity activity;
    public final String isCar;

    public StoreInfoCallback(BaseActivity activity, String isCar) {
        this.activity = activity;
        this.isCar = isCar;
    }

    /** 1: no network, 2: the query failed after its retries. */
    @Override
    public void onResult(int result) {
        LoadingDialog.dismissCurrent(activity);
        Logger2.debug("ecology", "store query failed: " + result);
        ToastUtils.showShort(activity, result == 1 ? R.string.common_network_unavailable : R.string.common_network_error);
    }

    /** The store was found; WorkOrderAction has kept it in WorkOrderManager. */
    @Override
    public void onData(Bundle data) {
        LoadingDialog.dismissCurrent(activity);
        AppUtils.launchActivity(activity, "1".equals(isCar) ? PickUpActivity.class : WorkOrderActivity.class, null);
    }
}

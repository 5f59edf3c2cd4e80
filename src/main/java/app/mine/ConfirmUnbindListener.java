package app.mine;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

/** The yes button of the unbind question: closes it and sends the unbind of fragment.serialNumber (request 38421). */
public final class ConfirmUnbindListener implements View.OnClickListener {
    public final FlashEquipmentFragment fragment;

    public ConfirmUnbindListener(FlashEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (fragment.pendingTask != null) {
            fragment.pendingTask.dismiss();
            fragment.pendingTask = null;
        }
        LoadingDialog.showLoadingDialog(fragment.mContext, fragment.mContext.getString(R.string.ait_loading_tip), true);
        fragment.request(38421);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

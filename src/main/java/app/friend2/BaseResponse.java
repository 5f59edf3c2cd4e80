package app.friend2;

import android.view.View;

import app.dialog.MessageDialog;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm of the "exit the diagnosis first" notice of the remote switch: closes the notice and
 * opens the running diagnosis so it can be left.
 */
public final class BaseResponse implements View.OnClickListener {
    public final WebRemoteFragment fragment;
    public final MessageDialog dialog;

    public BaseResponse(WebRemoteFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.openActivity(fragment.getActivity(), DiagnoseActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

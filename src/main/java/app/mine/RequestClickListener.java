/*
 * On click, shows the loading dialog in the fragment's context and starts request 2110 on the
 * RequestFragment. The click is then passed to SensorsData tracking.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

public final class RequestClickListener implements View.OnClickListener {

    public final RequestFragment fragment;

    public RequestClickListener(RequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        LoadingDialog.showLoading(fragment.mContext);
        // The dialog is shown before the request starts, so closing it is left to the code that
        // handles request 2110.
        fragment.request(2110);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

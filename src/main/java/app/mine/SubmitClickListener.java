/*
 * Handles submit on the verification page. An empty code field shows the set_verify_notnull
 * message; otherwise a loading dialog is shown and the host issues request 2111. Every click is
 * then reported to analytics, whichever branch ran.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SubmitClickListener implements View.OnClickListener {

    public final VerificationFragment host;

    public SubmitClickListener(VerificationFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (TextUtils.isEmpty(host.verificationEdit.getText().toString())) {
            ToastUtils.showMessage(host.mContext, host.getResources().getString(R.string.set_verify_notnull));
        } else {
            LoadingDialog.showLoading(host.mContext);
            host.request(2111);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Handles a tap on the bind-email control. When the text in the fragment's email field passes
 * StringUtils.isEmail, a loading dialog is shown and the fragment runs request 2107; otherwise an
 * error toast is shown. Either way, the click is then passed to the analytics tracker.
 */
package app.mine;

import android.view.View;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.StringUtils;

public final class BindEmailClickListener implements View.OnClickListener {
    private final EmailBindFragment fragment;

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        if (StringUtils.isEmail(fragment.emailEdit.getText().toString())) {
            LoadingDialog.showLoading(fragment.mContext);
            fragment.request(2107);
        } else {
            ToastUtils.showToast(fragment.mContext, fragment.getResources().getString(
                    R.string.mine_bind_email_error));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    BindEmailClickListener(EmailBindFragment fragment) {
        this.fragment = fragment;
    }
}

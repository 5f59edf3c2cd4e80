/*
 * Handles the phone-bind button click for a PhoneBindFragment. It reads the fragment's phone
 * input, then either shows a loading dialog and starts request 2110, or shows a toast saying the
 * number is wrong. The click is reported to the Sensors analytics helper in both cases.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.StringUtils;

public final class PhoneBindClickListener implements View.OnClickListener {
    public final PhoneBindFragment owner;

    public PhoneBindClickListener(PhoneBindFragment owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only text that StringUtils accepts as a phone number reaches the request; anything else
        // just gets the error toast.
        if (StringUtils.isPhoneNumber(owner.phoneInput.getText().toString())) {
            LoadingDialog.showLoadingRes(owner.mContext, R.string.register_check_identify_code);
            // The fragment's own request handling takes over from here and is expected to close
            // the loading dialog shown above.
            owner.request(2110);
        } else {
            ToastUtils.showMessage(owner.mContext, owner.getResources().getString(R.string.mine_bind_phone_error));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

package app.setting;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

/**
 * Submits the Alipay account the user entered (request 401); both the name and the account must
 * be filled in.
 */
public final class AlipaySubmitListener implements View.OnClickListener {
    public final RewardBindFragment fragment;

    public AlipaySubmitListener(RewardBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.alipayNameEdit.getText().toString().trim())
                || TextUtils.isEmpty(fragment.alipayAccountEdit.getText().toString().trim())) {
            ToastUtils.showToast(fragment.mContext, R.string.please_input_name);
        } else {
            LoadingDialog.showLoading(fragment.mContext);
            fragment.request(401);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Validates the Alipay bind form on a button click. When both the name and account fields of the
 * bound fragment hold text, it shows a loading dialog and asks the fragment to send request 401;
 * otherwise it shows a toast naming the first empty field.
 */
package app.setting;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

public final class AlipayBindClickListener implements View.OnClickListener {
    public final RewardBindFragment fragment;

    public AlipayBindClickListener(RewardBindFragment rewardBindFragment) {
        this.fragment = rewardBindFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        String alipayName = this.fragment.alipayNameEdit.getText().toString();
        String alipayAccount = this.fragment.alipayAccountEdit.getText().toString();
        // The name is checked before the account, so with both fields empty only the name-missing
        // toast appears.
        if (!TextUtils.isEmpty(alipayName)) {
            if (!TextUtils.isEmpty(alipayAccount)) {
                LoadingDialog.showLoading(this.fragment.mContext);
                this.fragment.request(401);
            } else {
                ToastUtils.showToast(this.fragment.mContext, R.string.bind_reward_alipay_account_null);
            }
        } else {
            ToastUtils.showToast(this.fragment.mContext, R.string.bind_reward_alipay_name_null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

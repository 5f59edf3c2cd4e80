/*
 * Handles the bind-phone button. It reads the text in the fragment's phone input and checks it
 * against the phone format. If the text passes, it shows a loading dialog, stores the text in the
 * fragment's phoneNumber field and then issues request 2108. If it fails, it shows the
 * format-error toast.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.StringUtils;

public final class BindPhoneClick implements View.OnClickListener {
	public final PhoneBindFragment fragment;

	public BindPhoneClick(PhoneBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		// 手机号码格式检测
		if (StringUtils.isValidPhone(fragment.phoneInput.getText().toString())) {
			LoadingDialog.showLoading(fragment.mContext);
			fragment.phoneNumber = fragment.phoneInput.getText().toString();
			fragment.request(2108);
		} else {
			ToastUtils.showToast(fragment.mContext, fragment.getResources().getString(R.string.mine_bind_phone_error));
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}

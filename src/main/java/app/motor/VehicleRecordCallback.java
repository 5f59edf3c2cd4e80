/*
 * Fills a MotorActiveFragment's records table from a card-list reply, replacing the rows only when
 * the list holds at least one card. showErrors decides whether network failures, JSON errors and
 * server messages appear as toasts or are dropped.
 */
package app.motor;

import android.text.TextUtils;

import app.common.toast.ToastUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleRecordCallback implements MotorActivationHelper.RequestCallback {
	public final MotorActiveFragment fragment;
	public final boolean showErrors;

	public VehicleRecordCallback(MotorActiveFragment fragment, boolean showErrors) {
		this.fragment = fragment;
		this.showErrors = showErrors;
	}

	@Override
	public final void onResult(String code, String loading, String s, String message) {
		if (!fragment.isAdded()) {
			return;
		}
		if ("-2".equals(code)) {
			if (showErrors)
				ToastUtils.showError(fragment.mContext, R.string.common_network_error);
		} else {
			// The substring check only gates the parse; a reply with an empty list leaves the
			// current rows untouched.
			if (!TextUtils.isEmpty(s) && s.contains("vehicle_card_list")) {
				try {
					JSONObject obj = new JSONObject(s);
					JSONArray arr = obj.getJSONArray("vehicle_card_list");
					int count = arr.length();
					if (count > 0) {
						// Rows are cleared and the header re-added before the loop, so a refresh
						// fully replaces earlier rows.
						fragment.recordsContainer.removeAllViews();
						fragment.recordsContainer.addView(fragment.createHeaderRow());
						for (int i = 0; i < count; ++i) {
							JSONObject item = arr.getJSONObject(i);
							String cardNo = item.getString("cardNo");
							String regTimeStr = item.getString("regTime");
							String etimeStr = item.getString("endTime");
							// Each time is cut to its first ten characters and parsed as an int
							// for AppUtils.formatTime, e.g. "1700000000123" becomes 1700000000.
							if (regTimeStr.length() > 10) {
								regTimeStr = regTimeStr.substring(0, 10);
							}
							if (etimeStr.length() > 10) {
								etimeStr = etimeStr.substring(0, 10);
							}
							regTimeStr = AppUtils.formatTime(Integer.valueOf(
									regTimeStr).intValue(), "MM/dd/yyyy HH:mm:ss");
							etimeStr = AppUtils.formatTime(Integer.valueOf(etimeStr).intValue(),
									"MM/dd/yyyy HH:mm:ss");
							fragment.recordsContainer.addView(fragment.createDataRow(
									cardNo, regTimeStr, etimeStr));
						}
					}
				} catch (JSONException e) {
					// A JSON error partway through the loop leaves the rows added so far in place.
					if (showErrors)
						ToastUtils.showText(fragment.mContext, e.toString());
					e.printStackTrace();
				}
			} else {
				if (showErrors)
					ToastUtils.showText(fragment.mContext, message);
			}
		}
	}
}

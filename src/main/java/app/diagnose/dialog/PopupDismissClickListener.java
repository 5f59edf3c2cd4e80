/*
 * When the workshop data item is clicked, this reports choice 0 to the popup's current callback
 * and then records the click. The popup itself is left showing.
 */
package app.diagnose.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PopupDismissClickListener implements View.OnClickListener {
	public final DataBaseSelectPopup popup;

	public PopupDismissClickListener(DataBaseSelectPopup paramDataBaseSelectFloatPopup) {
		popup = paramDataBaseSelectFloatPopup;
	}

	@Override
	public final void onClick(View paramView) {
		DataBaseSelectPopup.SelectCallback callback = popup.callback;
		if (callback != null)
			callback.onSelect(0);

		SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
	}
}

/*
 * Maps an option index from a VIN-list result callback to an action on the stored report PDF.
 * Options 0 and 4 pass the report path to AppUtils.handlePdf with different mode numbers. Option 3
 * shows a data-failure toast.
 */
package app.diagnose.ui2;

import android.app.Activity;

import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.upload2.VinListManager;
import com.renvenix.x431.R;

public final class PrintOptionCallback implements VinListManager.ResultCallback {
	public final ApiRequester requester;

	public final ApiRequester.RequestCallback listener;

	public final String reportPath;

	public final Activity activity;

	public PrintOptionCallback(ApiRequester requester, Activity activity,
			String pathName,
			ApiRequester.RequestCallback listener) {
		this.requester = requester;
		this.activity = activity;
		this.reportPath = pathName;
		this.listener = listener;
	}

	@Override
	public final void onResult(int whichButton) {
		if (whichButton == 0) {
			AppUtils.handlePdf(activity, "", reportPath, 13);
		} else if (whichButton == 4) {
			// The listener is told only when handlePdf returns non-zero; a zero return leaves it
			// uncalled.
			if (AppUtils.handlePdf(activity, "", reportPath, 12) != 0) {
				listener.onDone();
			}
		} else if (whichButton == 3) {
			ToastUtils.show(requester.context, R.string.get_data_fail);
		}
	}
}

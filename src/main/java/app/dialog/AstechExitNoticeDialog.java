/*
 * Shows a notice with back and confirm buttons from its own layout and reports the choice through
 * a ResponseCallback: back sends -1 and confirm sends 0. The base dialog's title and bottom
 * buttons are hidden, so these two buttons are the only way to act on it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import http.ResponseCallback;
import app.util5.NetworkUtils;

public final class AstechExitNoticeDialog extends BaseDialog {
	public View contentView = null;

	public AstechExitNoticeDialog(Context context, final ResponseCallback callback) {
		super(context);
		this.context = context;
		setTitleVisible(false);
		hideBottomButtons();
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_astech_exit_diag_notice, null);
		TextView tvTitle = contentView.findViewById(R.id.tv_title);
		TextView tvContent = contentView.findViewById(R.id.tv_content);
		Button btnCancel = contentView.findViewById(R.id.btn_back);
		Button btnYes = contentView.findViewById(R.id.btn_confirm);
		tvTitle.setText(R.string.astech_exit_diagnose_title_tip);
		tvContent.setText(R.string.astech_exit_diagnose_tip);
		// With the back key and outside touches both disabled, only the two buttons can close the
		// dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				callback.onResult(-1, "");
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Without a network the tap only logs the click: no callback fires and the dialog
				// stays open.
				if (NetworkUtils.isNetworkAvailable(context)) {
					callback.onResult(0, "");
					dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public final View getCustomView() {
		return contentView;
	}

}

/*
 * Abstract dialog offering two remote icon styles. Each button reports its fixed number (1 or 2)
 * to onRemoteSelected, which subclasses implement. The inflated view goes to the base dialog
 * through getCustomView.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 远程图标样式选择
 */
public abstract class RemoteIconDialog extends BaseDialog {
	
	public View rootView = null;

	public RemoteIconDialog(Context context) {
		super(context);
		setTitle(R.string.remote_dialog_title);

		rootView = LayoutInflater.from(context)
				.inflate(R.layout.layout_select_icon_remote, null);
		// The first button maps to 1 and the second to 2; the dialog does not dismiss itself on
		// either click.
		rootView.findViewById(R.id.btn_select_1).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				onRemoteSelected(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		rootView.findViewById(R.id.btn_select_2).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				onRemoteSelected(2);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Called with 1 or 2 only; closing the dialog is left to the subclass.
	 */
	public abstract void onRemoteSelected(int i);

	@Override
	public View getCustomView() {
		return rootView;
	}
}

/*
 * Presents a dialog listing the diagnostic log files for one device serial number and vehicle
 * software package, lets the user check several, and hands the checked ones to the log-sending
 * activity. Arguments are read in onActivityCreated, and matching files from DiagnosticLogHelper
 * are collected into fileList. A message to refreshHandler then gives that list to the adapter.
 * The confirm button copies the checked entries into the activity held in
 * PhotoSelectLauncher.diagnosticLogActivity and dismisses the dialog. The dialog size is
 * recomputed as a percentage of the display on every resume and configuration change.
 */
package app.setting;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.adapter.CarFileAdapter;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnosticLogHelper;
import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import app.menu.PhotoSelectLauncher;

public class LogFileSelectDialog extends DialogFragment implements
		View.OnClickListener {

	public String serialNo = "";

	public String softPackageId = "";

	public ListView logListView;
	
	public CarFileAdapter logFileAdapter;

	public View rootView;

	public FragmentActivity hostActivity;

	public ArrayList<LogFileInfo> fileList;

	public ArrayList<LogFileInfo> selectedFiles;

	/**
	 * Handler() binds to the looper of the thread that creates the dialog; message 1 publishes
	 * fileList to the adapter, and any other message is ignored.
	 */
	public final RefreshHandler refreshHandler = new RefreshHandler();

	private final class RefreshHandler extends Handler {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				logFileAdapter.items = fileList;
				logFileAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
	}



	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		updateDialogSize();
        FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public final void onPause() {
		super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated( View view,  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, and the theme gives a dialog without an action
		// bar.
		setStyle(0x00000000, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setCancelable(true);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		rootView = layoutInflater.inflate(R.layout.fragment_select_log_file,
				viewGroup, false);
		return rootView;
	}

	public final void updateDialogSize() {
		int wid = getResources().getInteger(R.integer.select_photo_diaglog_wid);
		int hei = getResources()
				.getInteger(R.integer.select_photo_dialog_hei);
		Window window = getDialog().getWindow();
		// Both integers are percentages of the display: a width value of 80 on a 1280-pixel
		// display gives 80 * 1280 / 100 = 1024 pixels. The multiplication comes first, so integer
		// division drops less than one pixel.
		window.setLayout(wid * window.getWindowManager().getDefaultDisplay().getWidth() / 100,
				hei * window.getWindowManager().getDefaultDisplay().getHeight() / 100);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments, both fields keep their empty-string defaults; with arguments, a
		// missing key yields null.
		if (arguments != null) {
			softPackageId = arguments.getString("SoftPackageId");
			serialNo = arguments.getString("serialNo");
		}
		hostActivity = getActivity();
		if(arguments != null && arguments.containsKey("SelectedFiles")) {
			selectedFiles = (ArrayList<LogFileInfo>) arguments.getSerializable("SelectedFiles");
		}
		logListView = rootView.findViewById(R.id.lv_select_log_file);
		logListView.setOnItemClickListener(new LogFileItemClickListener(this));

		TextView tv = rootView.findViewById(R.id.tv_confirm);
		tv.setOnClickListener(this);
		
		// The adapter is created before fileList is rebuilt; the handler message at the end is
		// what assigns the finished list to the adapter's items.
		logFileAdapter = new CarFileAdapter(hostActivity, fileList);
		logListView.setAdapter(logFileAdapter);


		Vector<LogFileInfo> reportInfoList = DiagnosticLogHelper.getLogFiles(0);

		if (null == fileList) {
			fileList = new ArrayList<LogFileInfo>();
		} else {
			fileList.clear();
		}

		// A null or empty serial number leaves the list empty; otherwise a file is kept only when
		// both its device serial and its vehicle software name match the arguments.
		if (!TextUtils.isEmpty(serialNo)) {

			for (int i = 0; i < reportInfoList.size(); i++) {
				if (serialNo.equals(reportInfoList.get(i).getDeviceSN())
						&& softPackageId.equals(reportInfoList.get(i)
								.getVehicleSoftname())) {
					fileList.add(reportInfoList.get(i));
				    if (null != selectedFiles && !selectedFiles.isEmpty()) {
				        // Files passed in as SelectedFiles are pre-checked; matching uses
				        // contains, so it depends on LogFileInfo's equals.
				        if (selectedFiles.contains(reportInfoList.get(i))) {
				            reportInfoList.get(i).setChecked(true);
				        }
				    }
				}
			}
		}

		refreshHandler.sendEmptyMessage(1);
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateDialogSize();
	}

	@SensorsDataInstrumented
	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.tv_confirm:
			// With nothing checked, or with no adapter items at all, the dialog stays open and
			// shows a toast.
			if (null != getCheckedFiles() && !getCheckedFiles().isEmpty()) {
				SendDiagnosticLogActivity1 activity = PhotoSelectLauncher.diagnosticLogActivity;
				if (null != activity) {
					List<LogFileInfo> files = getCheckedFiles();
					if(null != files) {
						// An existing list in the activity is cleared and refilled rather than
						// replaced, so the checked files replace any earlier selection.
						if(null == activity.selectedFiles) {
							activity.selectedFiles = new ArrayList<LogFileInfo>();
						} else {
							activity.selectedFiles.clear();
						}
						activity.selectedFiles.addAll(files);
						activity.fileListAdapter.notifyDataSetChanged();
					}
					activity.refreshCarInfoViews();
				}
				// The dialog is dismissed even when no sending activity is registered; in that
				// case the selection is not passed anywhere.
				dismiss();
			} else {
				ToastUtils.showToast(hostActivity, R.string.common_unselect_any);
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	/**
	 * Returns null when the adapter has no item list; otherwise it returns a new list of the
	 * checked entries in adapter order.
	 */
	public final List<LogFileInfo> getCheckedFiles() {
		ArrayList<LogFileInfo> list;
		if (logFileAdapter.items == null) {
			list = null;
		} else {
			list = new ArrayList<>();
			for (int i = 0; i < logFileAdapter.items.size(); i++) {
				if (((LogFileInfo) logFileAdapter.items.get(i)).isChecked()) {
					list.add((LogFileInfo) logFileAdapter.items.get(i));
				}
			}
		}
		return list;
	}


}

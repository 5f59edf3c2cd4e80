/*
 * Hosts a diagnosis start screen inside a ViewPager. It switches between a start panel and a
 * manual selection panel (software list, VIN entry, plate scan) as the VIN callbacks arrive.
 * onCreateFragmentView must run before refreshLayout, because refreshLayout sets an adapter on the
 * pager captured there. The selectShown flag records which panel is visible, so refreshLayout can
 * restore it when it rebuilds the views. launchDiagnosis clears shared result state in the
 * fragment callback and in DiagnoseController, then leaves by one of several exit routes chosen by
 * diagnoseMode.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.diagnose4.DensoHealthManager;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.MessageDialog;
import app.diagnose.dialog.DrawerController;
import app.report8.ReportPagerAdapter;
import abbi.io.abbisdk.a0_2;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.panelview.RadarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ErpTipDialogImpl extends BaseDiagnoseFragment {

	public View rootView;

	public TextView tipText;

	public View selectView;

	/**
	 * True while the selection panel replaces the start panel. onVinNotFound and setVinAccepted
	 * set it, onVinPreparing clears it, and refreshLayout reads it.
	 */
	public boolean selectShown = false;

	public View startView;

	/**
	 * Stays null until onCreateFragmentView runs, and refreshLayout dereferences it, so that order
	 * of calls is required.
	 */
	public ViewPager pager = null;

	@Override
	public final void refreshLayout() {
		// The content layout is inflated without a parent and handed with the list to
		// a0_2.addPageAndNewAdapter; the adapter that call returns is set on the pager.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_hd_diagnose, null);
		tipText = rootView.findViewById(R.id.tv_message_tip);
		RadarView mScjcView = (RadarView) rootView.findViewById(com.example.tpns.R.id.content);
		mScjcView.startScan();
		ArrayList<View> views = new ArrayList<View>();
		ReportPagerAdapter adapter = a0_2.addPageAndNewAdapter(views, rootView, views);
		pager.setAdapter(adapter);
		selectView = rootView.findViewById(R.id.view_select);
		// All panel wiring is skipped when the layout has no selection panel. The VIN callbacks
		// below check selectView for null for the same reason, and rely on startView having been
		// looked up here whenever selectView was found.
		if (selectView != null) {
			startView = rootView.findViewById(R.id.view_start);
			selectView.findViewById(R.id.view_icon_select).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// A tap for which AppUtils.isFastClick(1000L) reports true is still tracked
					// but otherwise ignored; the same guard sits on all three buttons.
					if (AppUtils.isFastClick(1000L)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					openSoftwareSelection();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			selectView.findViewById(R.id.view_icon_vin).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (AppUtils.isFastClick(1000L)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// The controller's auto-diagnose flag is set before the VIN input dialog
					// opens.
					DiagnoseController.getInstance().setAutoDiagnose(true);
					showVinInputDialog();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			selectView.findViewById(R.id.view_icon_plate).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (AppUtils.isFastClick(1000L)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					launchLicensePlateScan();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Restores the selection panel after a rebuild if it was marked shown before.
			if (selectShown) {
				startView.setVisibility(View.GONE);
				selectView.setVisibility(View.VISIBLE);
			}
			if(AppUtils.shouldHidePlateEntry(mContext)){
				View plate = selectView.findViewById(R.id.layout_plate);
				if(plate!=null){
					plate.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void launchDiagnosis(boolean needInitCarName) {
		// Results, record and pending home parameters are cleared first, on every exit route
		// below.
		fragmentCallback.setResults(null);
		fragmentCallback.setRecord(null);
		DiagnoseController.getInstance().lastPendingHomeParams = null;
		// Mode 30 returns home through DensoHealthManager and skips clearDiagState. Modes 50, 60
		// and 70 finish with result code 5 and an empty string. Any other mode exits through
		// ExitNavigator to its default target.
		if (diagnoseMode == 30)
		{
			DensoHealthManager.INSTANCE.returnToHomePage(getActivity());
		} else {
			DiagnoseController.getInstance().clearDiagState();
			if (diagnoseMode == 50 || diagnoseMode == 60 || diagnoseMode == 70) {
				DiagnoseController.getInstance().finishForResult(5, "");
			} else if (needInitCarName) {
				// With needInitCarName the exit is posted 1000 ms later on the Looper of the
				// calling thread, and getActivity() is read only when the runnable runs.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ExitNavigator.exitAiDiagnosis(getActivity(),ExitNavigator.defaultExitTarget);
					}
				}, 1000);
			} else {
				ExitNavigator.exitAiDiagnosis(getActivity(),ExitNavigator.defaultExitTarget);
			}
		}
	}

	@Override
	public void onStateChanged(boolean isScanning) {

	}

	@Override
	public void setScanningState(final boolean isScanning) {
		if (getActivity() != null && isAdded()) {
		}
	}

	@Override
	public void onMessage2(final String msg) {
		if (getActivity() != null && isAdded()) {
			if (tipText != null) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(msg);
			}
		}
	}

	@Override
	public void onVinNotFound() {
		// With VIN scanning supported and a selection panel present, the user is switched to
		// manual selection and hasSavedPlate is reset. Otherwise a dialog is shown whose confirm
		// button dismisses it and calls launchDiagnosis(false), which exits without the delay.
		if (supportsVinScan && selectView != null) {
			hasSavedPlate = false;
			startView.setVisibility(View.GONE);
			selectView.setVisibility(View.VISIBLE);
			selectShown = true;
		} else {
			final MessageDialog dialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
			dialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dialog.dismiss();
					launchDiagnosis(false);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onVinPreparing() {
		// Undoes the switch made by onVinNotFound, but only while the selection panel is marked
		// shown.
		if (selectShown && selectView != null) {
			selectShown = false;
			startView.setVisibility(View.VISIBLE);
			selectView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setVinAccepted(final boolean instant) {
		if (getActivity() != null) {
			isAdded();
		}
		// The selection panel appears only for a non-instant acceptance, with VIN scanning
		// supported and hasAutoSearchMode false.
		if (!instant && supportsVinScan && selectView != null && !hasAutoSearchMode) {
			startView.setVisibility(View.GONE);
			selectView.setVisibility(View.VISIBLE);
			selectShown = true;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Drawer setup runs on attach, before the fragment view exists.
		DrawerController.getInstance().initDrawerLayout(getActivity());
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		// Kept for refreshLayout, which installs the page adapter on it.
		pager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}

	@Override
	public void inOrOutWindow(boolean isIn) {
		super.inOrOutWindow(isIn);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}

/*
 * Shows and edits four general settings: measurement unit, automatic update, automatic connect and
 * diagnose mode. onCreateFragmentView inflates the layout and keeps it in contentView. onResume
 * then looks up every control in that view, loads each saved value and attaches listeners, so the
 * controls are rebuilt from preferences each time the page returns. The unit radio group and its
 * row store the unit through onCheckedChanged, while each switch hands its changes to a separate
 * listener object given this fragment. A receiver for the login_change_serialno action is
 * registered once in onActivityCreated and released in onDestroy; updateSerialVisibility shows or
 * hides two rows from the stored serial.
 */
package app.settings;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;
import http.RequestException;
import app.mine.SharedManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

public class GeneralSettingsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	public Switch autoUpdateSwitch, autoConnectSwitch, diagnoseModeSwitch;
	public RadioButton metricButton, imperialButton;
	/**
	 * 0 means metric and 1 imperial, as onCheckedChanged sets it; being static, it is shared by
	 * every instance and outlives this fragment, and onClick reads it to decide which button to
	 * check next.
	 */
	public static int measureUnit;

	/**
	 * Non-null only while registered, which lets onActivityCreated skip a second registration and
	 * onDestroy unregister just once.
	 */
	public LoginChangeReceiver serialNoReceiver;
	public View diagUnitItem;
	public View autoConnectItem;
	public View diagnoseModeItem;

	/**
	 * Assigned in onCreateFragmentView; onResume finds every control in it, so onResume depends on
	 * the view having been created first.
	 */
	public View contentView;


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only non-tablet layouts get the title here; onConfigurationChanged repeats the same
		// check.
		if (!DeviceUtils.isTablet(mContext)) {
			setTitle(R.string.setting_general);
		}
		if (serialNoReceiver == null) {
			IntentFilter filter = new IntentFilter("login_change_serialno");
			serialNoReceiver = new LoginChangeReceiver(this);
			mContext.registerReceiver(serialNoReceiver, filter);
		}
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
	}

	@Override
	public final void onFailure(int requestCode, int responseCode, Object result) {
		super.onFailure(requestCode, responseCode, result);
	}

	@Override
	public final Object doInBackground(int requestCode) throws RequestException {
		return super.doInBackground(requestCode);
	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// measure unit setting view
		diagUnitItem = contentView.findViewById(R.id.item_diagunit);
		diagUnitItem.setOnClickListener(this);
		RadioGroup diagunitGroup = contentView.findViewById(R.id.radiogroup_diagunit_setting);
		diagunitGroup.setOnCheckedChangeListener(this);
		measureUnit = AppUtils.getMeasureUnit(getActivity());
		metricButton = contentView.findViewById(R.id.radio_metric);
		imperialButton = contentView.findViewById(R.id.radio_imperial);
		// A stored value other than 0 or 1 checks neither button, leaving the group as the layout
		// defined it.
		if (measureUnit == 0) {
			metricButton.setChecked(true);
		} else if (measureUnit == 1) {
			imperialButton.setChecked(true);
		}

		// auto update setting view
		autoUpdateSwitch = contentView.findViewById(R.id.switch_auto_update);
		String autoUpSwitch = PreferenceHelper.getPreferences(mContext).getString("switch_auto_update");
		// Only the exact text "0" turns the switch off; any other stored text, such as "1", turns
		// it on.
		autoUpdateSwitch.setChecked(!autoUpSwitch.equals("0"));
		// On the first resume no listener is attached yet when setChecked runs, so loading the
		// stored state does not reach a change handler.
		autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateSwitchHandler(this));

		autoConnectItem = contentView.findViewById(R.id.auto_connect);
		// auto connect setting view
		autoConnectSwitch = contentView.findViewById(R.id.switch_auto_connect);
		String autoConnSwitch = PreferenceHelper.getPreferences(mContext).getString("switch_auto_connect");
		autoConnectSwitch.setChecked(!autoConnSwitch.equals("0"));
		autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectSwitchListener2(this));

		diagnoseModeItem = contentView.findViewById(R.id.diagnose_mode);
		// diagnose mode setting view
		diagnoseModeSwitch = contentView.findViewById(R.id.switch_diagnose_mode);
		String diagnoseMode = PreferenceHelper.getPreferences(mContext).getString("switch_auto_connect_diagnose_mode");
		diagnoseModeSwitch.setChecked(!diagnoseMode.equals("0"));
		diagnoseModeSwitch.setOnCheckedChangeListener(new DiagModeSwitchListener(this));
		// Must come after the lookups of autoConnectItem and diagnoseModeItem above, since it sets
		// their visibility.
		updateSerialVisibility();
		SharedManager.getSharedInstance().setValue(28);
	}

	public final void updateSerialVisibility() {
		String serialno =PreferenceHelper.getPreferences(mContext).getString("serialNo");
		// Prepending "" turns a null serial into the text "null", so a missing serial shows both
		// rows instead of failing; a serial beginning with 98934 hides them.
		boolean hide=(""+serialno).startsWith("98934");
		if(hide){
			autoConnectItem.setVisibility(View.GONE);
			diagnoseModeItem.setVisibility(View.GONE);
		}else{
			autoConnectItem.setVisibility(View.VISIBLE);
			diagnoseModeItem.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each unit button stores its value under "Measuresion" and also in measureUnit, so a
		// later tap on the unit row sees the current unit; other ids store nothing.
		switch (checkedId) {
			case R.id.radio_imperial : // 英制
				measureUnit = 1;
				PreferenceHelper.getPreferences(getActivity()).putInt("Measuresion", measureUnit);
				break;
			case R.id.radio_metric : // 公制
				measureUnit = 0;
				PreferenceHelper.getPreferences(getActivity()).putInt("Measuresion", measureUnit);
				break;

			default :

				break;
		}
		// Tracking runs for every checked id, including ones the switch ignores.
		SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_diagunit :
				// Tapping the row toggles the unit by checking the other button, which fires
				// onCheckedChanged to save it; with measureUnit 0, a tap checks imperial and
				// measureUnit becomes 1.
				if (measureUnit == 0) { // 公制
					imperialButton.setChecked(true);
				} else if (measureUnit == 1) { // 英制
					metricButton.setChecked(true);
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!DeviceUtils.isTablet(mContext)) {
			setTitle(R.string.setting_general);
		}
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_general_torque, container, false);
		return contentView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered and cleared together, so a repeated onDestroy does nothing.
		if (serialNoReceiver != null) {
			mContext.unregisterReceiver(serialNoReceiver);
			serialNoReceiver = null;
		}
	}
}

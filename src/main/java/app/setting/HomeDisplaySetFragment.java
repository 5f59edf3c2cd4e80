/*
 * Lets the user pick one of three home screen display modes and saves the choice under the
 * preference key "home_other". onActivityCreated reads the stored mode, using 1 when nothing is
 * stored. It checks the matching radio button and shows the customize row only for mode 2. onClick
 * updates the buttons, the displayMode field and the preference together, then flags the home
 * screen for refresh. onClick compares the new mode against displayMode before overwriting it, so
 * the field must hold the stored value before any click.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.mine.HomeAndOtherCustomizeForWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.ExitNavigator;
import app.mine.SharedManager;
import device.DeviceUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

public class HomeDisplaySetFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Replaced by the stored value in onActivityCreated; onClick reads the old value to detect a
	 * real change before writing the new one.
	 */
	public int displayMode = 2;//智能;默认;定制
	
	/**
	 * Row that opens the web customization screen; it is visible only while displayMode is 2.
	 */
	public RelativeLayout set_customize;
	
	public RadioButton btn_setting_intelligent;
	public RadioButton btn_setting_default;
	public RadioButton btn_setting_customize;
    
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_other_customize_set, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		btn_setting_intelligent = getActivity().findViewById(R.id.btn_setting_intelligent);
		btn_setting_intelligent.setOnClickListener(this);
		btn_setting_default = getActivity().findViewById(R.id.btn_setting_default);
		btn_setting_default.setOnClickListener(this);
		btn_setting_customize = getActivity().findViewById(R.id.btn_setting_customize);
		btn_setting_customize.setOnClickListener(this);
		
		set_customize = getActivity().findViewById(R.id.setting_customize);
		set_customize.setOnClickListener(this);
		
		// Visibility below tests for exactly 2, while the checked state treats every value other
		// than 0 and 1 like 2.
		displayMode = PreferenceHelper.getInstance(getActivity()).getInt("home_other", 1);
		if(displayMode == 2){
			set_customize.setVisibility(View.VISIBLE);
		}else{
			set_customize.setVisibility(View.GONE);
		}
		if(displayMode == 0){
			btn_setting_intelligent.setChecked(true);
			btn_setting_default.setChecked(false);
			btn_setting_customize.setChecked(false);
		}else if(displayMode == 1){
			btn_setting_intelligent.setChecked(false);
			btn_setting_default.setChecked(true);
			btn_setting_customize.setChecked(false);
		}else{
			btn_setting_intelligent.setChecked(false);
			btn_setting_default.setChecked(false);
			btn_setting_customize.setChecked(true);
		}
	}
	
	@Override
	@SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_setting_intelligent:
        	btn_setting_intelligent.setChecked(true);
			btn_setting_default.setChecked(false);
			btn_setting_customize.setChecked(false);
			// Choosing intelligent writes the mode without touching exitSlotE, unlike the other
			// two modes.
			displayMode = 0;
			set_customize.setVisibility(View.GONE);
			PreferenceHelper.getInstance(getActivity()).putInt("home_other", displayMode);
        	break;
        case R.id.btn_setting_default:
        	btn_setting_intelligent.setChecked(false);
			btn_setting_default.setChecked(true);
			btn_setting_customize.setChecked(false);
			// exitSlotE is reset only when the mode changes into default from another mode and the
			// fragment is attached; reselecting default leaves it alone.
			if(displayMode != 1 && getActivity() != null)
				ExitNavigator.exitSlotE = 0;
			displayMode = 1;
			set_customize.setVisibility(View.GONE);
			PreferenceHelper.getInstance(getActivity()).putInt("home_other", displayMode);
        	break;
        case R.id.btn_setting_customize:
        	btn_setting_intelligent.setChecked(false);
			btn_setting_default.setChecked(false);
			btn_setting_customize.setChecked(true);
			// Same rule as default: reset only on a real change into mode 2 while attached.
			if(displayMode != 2 && getActivity() != null)
				ExitNavigator.exitSlotE = 0;
			displayMode = 2;
			set_customize.setVisibility(View.VISIBLE);
			PreferenceHelper.getInstance(getActivity()).putInt("home_other", displayMode);
        	break;
        case R.id.setting_customize:
       	 	// Opens the customization screen; the mode and the preference are left unchanged.
       	 	AppUtils.startActivity(getActivity(), HomeAndOtherCustomizeForWebActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
       	 	break;
        default:
            break;
        }
        // Runs after every click, including the customize row and unknown ids, so the home screen
        // is asked to refresh even when nothing was saved.
        PreferenceHelper.getInstance(mContext).putBoolean("is_need_refresh_home", true);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
	
	@Override
	public void onResume() {
		super.onResume();
	    SharedManager.getSharedInstance().setValue(66);
	    // The title is set again on every resume and configuration change, except on devices where
	    // the title is hidden.
	    if (!DeviceUtils.shouldHideTitle(mContext)) {
		    setTitle(R.string.home_display_order);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!DeviceUtils.shouldHideTitle(mContext)) {
		    setTitle(R.string.home_display_order);
		}
	}
}

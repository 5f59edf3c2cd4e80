/*
 * Settings screen that restores its controls from stored preferences on every resume and writes
 * them back as the user changes them. onResume looks up each row and switch, reads the saved
 * values, checks the matching controls, then attaches listeners. onClick turns row taps into
 * switch toggles, radio checks or fragment replacements, and onCheckedChanged stores the measuring
 * unit picked in the unit radio group. The static measureUnit is shared by every instance, and
 * both handlers rely on it to know the current unit.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.setting.OrientationSettingFragment;
import app.setting.MainHomeFragment;

import prefs.PreferenceHelper;

import http.RequestException;

import app.util5.AppUtils;

public class GeneralSettingFragment2 extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    public Switch autoDownloadSwitch;
    public Switch autoUpdateSwitch;
    public LinearLayout orientationItem;
    // 0 = metric, 1 = imperial
    public static int measureUnit;
    public RadioButton rbMetric;
    public RadioButton rbImperial;
    /**
     * Holds the orientation radio group despite its name; it, rbHorizontal and rbVertical stay
     * null unless is_screen_switch is true, since they are only looked up in that branch.
     */
    public RadioGroup unitRadioGroup;
    public RadioButton rbHorizontal;
    public RadioButton rbVertical;
    public View diagUnitItem;

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.tab_menu_setting);
    }

    @Override
    public final int getSelectItem() {
        return 12;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_setting, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up and listeners attached on every resume rather than once, so each
        // return to the screen reloads the stored values into the controls.
        diagUnitItem = mContentView
                .findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        ((RadioGroup)mContentView.findViewById(R.id.radiogroup_diagunit_setting)).setOnCheckedChangeListener(this);
        measureUnit = AppUtils.getMeasureUnit(mContext);
        rbMetric = mContentView.findViewById(R.id.radio_metric);
        rbImperial = mContentView.findViewById(R.id.radio_imperial);
        // The unit group's listener is already attached, so a check made here that changes the
        // group's state runs onCheckedChanged and stores the unit under Measuresion; values other
        // than 0 or 1 leave both buttons unchecked.
        if (measureUnit == 0) {
            rbMetric.setChecked(true);
        } else if (measureUnit == 1) {
            rbImperial.setChecked(true);
        }
        LinearLayout autoUpdate = mContentView.findViewById(R.id.item_auto_update);
        autoUpdate.setOnClickListener(this);

        LinearLayout autoDownload = mContentView.findViewById(R.id.item_auto_download);
        autoDownload.setOnClickListener(this);


        autoUpdateSwitch = mContentView.findViewById(R.id.switch_auto_update);
        String auto = PreferenceHelper.getInstance(mContext).getString("switch_auto_update");
        // Any stored value other than "0" turns the switch on; the listener is attached only after
        // this, so restoring the state does not fire it.
        autoUpdateSwitch.setChecked(!auto.equals("0"));

        autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateSwitchListener(this));

        autoDownloadSwitch = mContentView.findViewById(R.id.switch_auto_download);
        int autoDownloadSelect = PreferenceHelper.getInstance(mContext).getInt("auto_download_select", 0);
        // The stored int is inverted relative to the switch: 0, also the default, means checked
        // and any other value unchecked. Its listener is attached after the restore for the same
        // reason as the auto update switch.
        autoDownloadSwitch.setChecked(autoDownloadSelect == 0);
        autoDownloadSwitch.setOnCheckedChangeListener(new AutoDownloadSwitchListener2(this));

        orientationItem = mContentView.findViewById(R.id.item_orientationsetting);
        orientationItem.setOnClickListener(this);
        boolean isScreenSwitch = PreferenceHelper.getInstance(mContext).getBoolean("is_screen_switch",
                false);
        // Without is_screen_switch (default false) the orientation row is hidden and its radios
        // are never bound.
        if (!isScreenSwitch) {
            orientationItem.setVisibility(View.GONE);
        } else {
            unitRadioGroup = (RadioGroup) mContentView
                    .findViewById(R.id.radiogroup_orientation_setting);
            rbHorizontal = mContentView.findViewById(R.id.radio_horizontal);
            rbVertical = mContentView.findViewById(R.id.radio_vertical);
            unitRadioGroup.setOnClickListener(this);
            rbHorizontal.setOnClickListener(this);
            rbVertical.setOnClickListener(this);
            // Orientation 0 checks horizontal and 1 checks vertical; the default 2 leaves neither
            // checked. These radios save their choice through onClick, not through a group
            // listener.
            int orientation = PreferenceHelper.getInstance(mContext).getInt("Orientation", 2);
            if (orientation == 0) {
                rbHorizontal.setChecked(true);
            } else if (orientation == 1) {
                rbVertical.setChecked(true);
            }
        }
        LinearLayout printSet = (LinearLayout) mContentView
                .findViewById(R.id.item_print_set);
        printSet.setOnClickListener(this);

        LinearLayout shopinfo = (LinearLayout) mContentView
                .findViewById(R.id.item_shopinfo);
        shopinfo.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_diagunit:
                // Switch to the other measuring unit
                if (measureUnit == 0) {
                    // Checking the other radio lets the group's listener do the saving and update
                    // measureUnit; for example, with measureUnit 0 the tap checks rbImperial, and
                    // onCheckedChanged sets measureUnit to 1 and stores it.
                    rbImperial.setChecked(true);
                } else if (measureUnit == 1) {
                    rbMetric.setChecked(true);
                }
                break;
            case R.id.item_auto_update:
                // toggle() flips the switch and fires its own change listener, so a row tap is
                // handled the same as tapping the switch itself.
                autoUpdateSwitch.toggle();
                break;
            case R.id.item_auto_download:

                autoDownloadSwitch.toggle();
                break;
            case R.id.item_orientationsetting:
                replaceFragment(OrientationSettingFragment.class.getName(), 1);
                break;
            case R.id.radio_horizontal:
                PreferenceHelper.getInstance(mContext).putInt("Orientation", 0);
                break;
            case R.id.radio_vertical:
                PreferenceHelper.getInstance(mContext).putInt("Orientation", 1);
                break;
            case R.id.item_print_set:
                replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
                break;
            case R.id.item_shopinfo:
                replaceFragment(MainHomeFragment.class.getName(), 1);
                break;
            default:
                break;
        }
        // Every click, including ids the switch does not handle, is reported to analytics after
        // the action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two unit radios are handled; measureUnit is updated before saving, so a later
        // row tap in onClick toggles from the new unit.
        switch (checkedId) {
            case R.id.radio_metric:
                measureUnit = 0;
                PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", measureUnit);
                break;
            case R.id.radio_imperial:
                measureUnit = 1;
                PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", measureUnit);
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object msg) {
        super.onFailure(requestCode, errorCode, msg);
    }
}

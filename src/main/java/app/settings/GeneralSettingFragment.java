/*
 * Builds the general settings screen and keeps each control in step with stored preferences. On
 * every resume it looks up the rows and switches and sets each switch from its stored value. It
 * then attaches a listener that writes later changes back, and it hides rows that build flags or
 * preferences rule out. A click on a row toggles the matching switch or radio button, so the row
 * and its control share one write path. The measurement unit lives in the static diagUnit: it is
 * refreshed from AppUtils on resume and updated together with the Measuresion preference in
 * onCheckedChanged.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.lanvoria.MaxFixLauncher;
import app.setting.OrientationSettingFragment;
import prefs.PreferenceHelper;
import http.RequestException;
import display.DensityUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ReportUtils;

/**
 * The fragment itself listens for clicks on every row and for changes to the unit radio group. The
 * switches use separate listener objects created in onResume.
 */
public class GeneralSettingFragment extends BaseFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public View diagUnitItem;
    public RadioButton metricRadio;
    public RadioButton imperialRadio;
    public View timeoutRemindItem;
    public Switch timeoutRemindSwitch;
    public View identifixItem;
    public Switch identifixSwitch;
    public Switch autoUpdateSwitch;
    public Switch autoDownloadSwitch;
    public LinearLayout autoConnectItem;
    public Switch autoConnectSwitch;
    public LinearLayout diagnoseModeItem;
    public Switch diagnoseModeSwitch;
    public LinearLayout reportShopInfoItem;
    public Switch reportShopInfoSwitch;

    public LinearLayout rootLayout;
    public RelativeLayout topTitleLayout;
    public TextView topTitleText;

    /**
     * Holds the selected unit: 0 for metric, 1 for imperial. Because it is static, all instances
     * share it and it outlives any one fragment. onClick reads it to decide which radio button to
     * check next.
     */
    public static int diagUnit;

    public static final int UNIT_METRIC = 0;
    public static final int UNIT_IMPERIAL = 1;

    @Override
    public final Object doInBackground(int id) throws RequestException {
        return super.doInBackground(id);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The maxlite flag picks between two layouts. onResume looks up the same ids in either
        // one, so both layouts need those views or the lookups return null.
        int layoutId = GDApplication.maxlite ? R.layout.fragment_general_maxlite : R.layout.fragment_general_lanvoria;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        // This runs on every resume, so lookups and listener bindings are redone each time.
        // Switches are re-read from preferences, which picks up values changed while the screen
        // was away.
        super.onResume();

        rootLayout = getActivity().findViewById(R.id.ll_general_root);
        diagUnitItem = getActivity().findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        RadioGroup diagUnitRadioGroup = getActivity().findViewById(R.id.radiogroup_diagunit_setting);
        diagUnitRadioGroup.setOnCheckedChangeListener(this);
        // Only 0 and 1 check a radio button below; any other value leaves both buttons as they
        // are.
        diagUnit = AppUtils.getDiagUnit(getActivity());
        metricRadio = getActivity().findViewById(R.id.radio_metric);
        imperialRadio = getActivity().findViewById(R.id.radio_imperial);
        // The group listener is already attached above. If the button was not already checked,
        // this setChecked runs onCheckedChanged, which stores the same unit back to preferences.
        if (diagUnit == 0) {
            metricRadio.setChecked(true);
        } else if (diagUnit == 1) {
            imperialRadio.setChecked(true);
        }

        View sharedView = NetworkUtils.sharedView;
        // Only maximus5 builds show the in-page title bar. In that case the root also gets the
        // white shaped background and a 30dp margin on every side, converted to pixels by
        // DensityUtils.
        if (GDApplication.maximus5) {
            topTitleLayout = getActivity().findViewById(R.id.ry_top_title);
            topTitleText = getActivity().findViewById(R.id.general_top_tv);
            topTitleLayout.setVisibility(View.VISIBLE);
            topTitleText.setText(getFragmentTitle().toUpperCase());
            rootLayout.setBackgroundResource(R.drawable.textview_shape_white);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = DensityUtils.dpToPx(30f);
            params.setMargins(margin, margin, margin, margin);
            rootLayout.setLayoutParams(params);
        }

        LinearLayout autoUpdateItem = getActivity().findViewById(R.id.item_auto_update);
        autoUpdateItem.setOnClickListener(this);

        LinearLayout autoDownloadItem = getActivity().findViewById(R.id.item_auto_download);
        autoDownloadItem.setOnClickListener(this);

        timeoutRemindItem = getActivity().findViewById(R.id.item_timeout_remind);
        timeoutRemindItem.setOnClickListener(this);
        // Only the row is hidden. The switch below is still restored and bound, so the stored
        // reminder value is kept.
        if (AppUtils.shouldHideTimeoutRemind(mContext)) {
            timeoutRemindItem.setVisibility(View.GONE);
        }
        timeoutRemindSwitch = getActivity().findViewById(R.id.switch_timeoutremind);
        // expired_remind defaults to true, so the switch starts checked until a value has been
        // stored.
        timeoutRemindSwitch
                .setChecked(PreferenceHelper
                        .getInstance(mContext)
                        .getBoolean("expired_remind", true));
        // Each switch is set from preferences before the new listener is attached, so this initial
        // setChecked is not handled by the listener created here.
        timeoutRemindSwitch.setOnCheckedChangeListener(new ExpiredRemindListener(this));

        identifixItem = getActivity().findViewById(R.id.item_identifix_setting);
        identifixItem.setOnClickListener(this);
        String fValue = GDApplication.favoritesValue;
        // Either flag hides the tips row. As with the timeout row, its switch is still restored
        // and bound below.
        if (GDApplication.asTech || GDApplication.usaProject) {
            identifixItem.setVisibility(View.GONE);
        }
        identifixSwitch = getActivity().findViewById(R.id.switch_identifix);
        // The switch is checked only when the stored string equals "1". With nothing stored, the
        // default "1" makes it checked.
        identifixSwitch.setChecked(PreferenceHelper.getInstance(mContext).getStringOrDefault("show_identifix_tips", "1").equals("1"));
        identifixSwitch.setOnCheckedChangeListener(new IdentifixTipsListener(this));

        autoUpdateSwitch = getActivity().findViewById(R.id.switch_auto_update);
        String switchAutoUpdate = PreferenceHelper.getInstance(mContext).getString("switch_auto_update");
        // Any stored value other than "0" counts as on, so only an explicit "0" leaves the switch
        // unchecked.
        autoUpdateSwitch.setChecked(!switchAutoUpdate.equals("0"));
        autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateCheckListener(this));

        autoDownloadSwitch = getActivity().findViewById(R.id.switch_auto_download);
        int autoDownloadSelect = PreferenceHelper.getInstance(mContext).getInt("auto_download_select", 0);
        // The encoding is inverted: 0, which is also the default, means on, and any other value
        // means off.
        autoDownloadSwitch.setChecked(autoDownloadSelect == 0);
        autoDownloadSwitch.setOnCheckedChangeListener(new AutoDownloadSwitchListener(this));

        // The auto connect rows appear only on Lanvoria or throttle builds, and not when
        // IS_HIDE_SWITCH_AUTO_CONNECT is true.
        boolean isShowItem = (MaxFixLauncher.isMaxFixAvailable() || GDApplication.throttle) && !PreferenceHelper.getInstance(mContext).getBoolean("IS_HIDE_SWITCH_AUTO_CONNECT", false);
        autoConnectItem = getActivity().findViewById(R.id.auto_connect);
        diagnoseModeItem = getActivity().findViewById(R.id.diagnose_mode);
        // The rows get click listeners only in this branch, and autoConnectSwitch and
        // diagnoseModeSwitch are looked up only here. As a result, onClick reaches those switches
        // only when the rows are shown.
        if (isShowItem) {
            autoConnectItem.setOnClickListener(this);
            autoConnectSwitch = getActivity().findViewById(R.id.switch_auto_connect);
            String switchAutoConnect = PreferenceHelper.getInstance(mContext).getString("switch_auto_connect");
            autoConnectSwitch.setChecked(!switchAutoConnect.equals("0"));
            autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectSwitchListener(this));

            diagnoseModeItem.setOnClickListener(this);
            diagnoseModeSwitch = getActivity().findViewById(R.id.switch_diagnose_mode);
            String diagnoseMode = PreferenceHelper.getInstance(mContext).getString("switch_auto_connect_diagnose_mode");
            diagnoseModeSwitch.setChecked(!diagnoseMode.equals("0"));
            diagnoseModeSwitch.setOnCheckedChangeListener(new AutoConnectDiagnoseSwitchListener(this));
        } else {
            // When the rows are hidden, both auto-connect preferences are forced to "0" on each
            // resume. A value stored while the rows were visible therefore does not stay on.
            autoConnectItem.setVisibility(View.GONE);
            diagnoseModeItem.setVisibility(View.GONE);
            PreferenceHelper.getInstance(mContext).putString("switch_auto_connect", "0");
            PreferenceHelper.getInstance(mContext).putString("switch_auto_connect_diagnose_mode", "0");
        }

        // This row and its switch are looked up in the fragment's own content view, not through
        // the activity like the rows above.
        reportShopInfoItem = mContentView.findViewById(R.id.item_report_shopinfo);
        // The row becomes visible and clickable only when AppUtils allows it; otherwise it keeps
        // its layout visibility. The switch below is still restored from ReportUtils and bound in
        // either case.
        if (AppUtils.shouldShowReportShopInfo(mContext)) {
            reportShopInfoItem.setVisibility(View.VISIBLE);
            reportShopInfoItem.setOnClickListener(this);
        }
        reportShopInfoSwitch = mContentView.findViewById(R.id.switch_report_shopinfo);
        reportShopInfoSwitch.setChecked(ReportUtils.isShopInfoIncluded(mContext));
        reportShopInfoSwitch.setOnCheckedChangeListener(new ShopInfoSwitchListener(this));
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.setting_general);
    }

    @Override
    public final int getSelectItem() {
        return 28;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_diagunit) {
            // Example: with diagUnit 0, a click on the unit row checks imperialRadio.
            // onCheckedChanged then sets diagUnit to 1 and stores 1, so the next click flips back
            // to metric.
            if (diagUnit == UNIT_METRIC) {
                imperialRadio.setChecked(true);
            } else if (diagUnit == UNIT_IMPERIAL) {
                metricRadio.setChecked(true);
            }
        } else if (id == R.id.item_orientationsetting) {
            // This row opens the orientation settings screen in place of this one instead of
            // toggling a control.
            replaceFragment(OrientationSettingFragment.class.getName(), 1);
        } else if (id == R.id.item_timeout_remind) {
            // Each remaining row only toggles its switch. The saving is done by the listener
            // attached to that switch in onResume.
            timeoutRemindSwitch.toggle();
        }  else if (id == R.id.item_identifix_setting) {
            identifixSwitch.toggle();
        }  else if (id == R.id.item_auto_update) {
            autoUpdateSwitch.toggle();
        } else if (id == R.id.item_auto_download) {
            autoDownloadSwitch.toggle();
        } else if (id == R.id.auto_connect) {
            autoConnectSwitch.toggle();
        } else if (id == R.id.diagnose_mode) {
            diagnoseModeSwitch.toggle();
        } else if (id == R.id.item_report_shopinfo) {
            reportShopInfoSwitch.toggle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onSuccess(int id, Object result) {

    }

    @Override
    public final void onFailure(int id, int status, Object result) {
        super.onFailure(id, status, result);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is the only place in this class that writes Measuresion. diagUnit is set together
        // with it, so onClick sees the new unit at once. Ids other than the two radio buttons
        // change nothing but are still passed to the tracker.
        if (checkedId == R.id.radio_metric) {
            diagUnit = UNIT_METRIC;
            PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", UNIT_METRIC);
        } else if (checkedId == R.id.radio_imperial) {
            diagUnit = UNIT_IMPERIAL;
            PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", UNIT_IMPERIAL);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

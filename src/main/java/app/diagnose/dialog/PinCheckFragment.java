/*
 * Hosts the OBD pin check screen and hands the view and check logic to an ObdPinCheckFragment
 * presenter. The arguments choose one of two modes. With a "volbps" JSON string, it shows the
 * supplied pin voltage and BPS readings in a private presenter and hides the vehicle-switch
 * control. Otherwise it publishes the presenter as ObdPinCheckFragment.instance and lets the user
 * start a live check. Window-size, configuration, bottom-button and voice events go to the
 * presenter, and onDestroyView clears the static instance again.
 */
package app.diagnose.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicVoltagePinBean;
import com.renvenix.diagnosemodule.bean.VoltageBpsBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.ui2.ObdPinCheckFragment;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCheckFragment extends BaseFragment {

    public ObdPinCheckFragment presenter;
    /**
     * True when created with the "volbps" argument; later callbacks use it to take the
     * display-only path and to leave the static instance alone.
     */
    public boolean fromVolBps = false;
    /**
     * Kept from onCreateFragmentView so onActivityCreated can read the JSON string later.
     */
    public Bundle args;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments();
        if (args != null && args.containsKey("volbps")) {
            fromVolBps = true;
            presenter = new ObdPinCheckFragment();
            // A "funtype" of 1 selects heavy-duty readings; a missing key defaults to 0, which
            // leaves isHdBps false.
            presenter.isHdBps = args.getInt("funtype", 0) == 1;
        } else {
            presenter = ObdPinCheckFragment.instance = new ObdPinCheckFragment();
            // The heavy-duty flag is set only when "is_hd_obd_pin" is present and true.
            if (args != null && args.containsKey("is_hd_obd_pin") && args.getBoolean("is_hd_obd_pin")) {
                presenter.isHdBps = true;
            }
        }
        // A windowPercent below 100 means the screen is shared, e.g. 50 gives smallWindow true and
        // windowPercent 50.
        presenter.smallWindow = windowPercent < 100;
        presenter.windowPercent = windowPercent;
        return presenter.createPagerView(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (fromVolBps) {
            String data = args.getString("volbps");
            try {
                // Expects an object with optional "PINVOL" and "PINBPS" arrays, and an absent
                // array is skipped. A malformed string or a non-object element throws
                // JSONException, which is printed and ends parsing, but the screen setup after the
                // catch still runs.
                JSONObject json = new JSONObject(data);
                JSONArray pinVol = json.optJSONArray("PINVOL");
                JSONArray bps = json.optJSONArray("PINBPS");
                if (pinVol != null) {
                    ArrayList<BasicVoltagePinBean> pinVols = new ArrayList<>();
                    // All voltage readings go into one bean of data type 0. For example,
                    // [{"PIN":4,"VOLTAGE":"12.1"}] yields a single bean holding one entry for pin
                    // 4 with value "12.1", and missing keys become 0 and the empty string.
                    BasicVoltagePinBean voltagePinBean = new BasicVoltagePinBean();
                    voltagePinBean.setDataType(0);
                    for (int i = 0; i < pinVol.length(); i++) {
                        JSONObject element = pinVol.getJSONObject(i);
                        VoltageBpsBean voltageBpsBean = new VoltageBpsBean();
                        voltageBpsBean.setPinIndex(element.optInt("PIN"));
                        voltageBpsBean.setValue(element.optString("VOLTAGE"));
                        voltagePinBean.getVoltageBpsBeanArrayList().add(voltageBpsBean);

                    }
                    pinVols.add(voltagePinBean);
                    // Passed only after the whole loop succeeds, so a bad element means no voltage
                    // list is shown.
                    presenter.updateVoltagePins(mContext, null, pinVols);
                }
                if (bps != null) {
                    ArrayList<BasicVoltagePinBean> pinBps = new ArrayList<>();
                    // BPS readings form a bean of data type 1, and each entry is titled with its
                    // "PINS" text instead of a pin index.
                    BasicVoltagePinBean bpsBean = new BasicVoltagePinBean();
                    bpsBean.setDataType(1);
                    for (int i = 0; i < bps.length(); i++) {
                        JSONObject element = bps.getJSONObject(i);
                        VoltageBpsBean voltageBpsBean = new VoltageBpsBean();
                        voltageBpsBean.setValue(element.optString("BPS"));
                        String title = element.optString("PINS");
                        voltageBpsBean.setTitle(title);
                        bpsBean.getVoltageBpsBeanArrayList().add(voltageBpsBean);
                    }
                    pinBps.add(bpsBean);
                    presenter.updateVoltagePins(mContext, null, pinBps);

                    // The start button is hidden only when BPS data was present; voltage-only data
                    // leaves it visible.
                    presenter.startButton.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            resetRightTitleMenuVisible(false);
            // The bottom-left text comes from DiagnoseController, and the top-left menu is hidden
            // when GDApplication.throttle is set.
            String cloudname = DiagnoseController.getInstance().getDisplayStrings();
            updataBottomLeftText(new String[]{cloudname});
            if (GDApplication.throttle) {
                setTopLeftMenuVisibility(false);
            }
            presenter.carHdSwitchView.setVisibility(View.GONE);
        } else {
            // In live mode a start button is added only when enabled app-wide;
            // rightBottomClickEvent starts the check for id 0.
            if (GDApplication.showStartDiagButton) {
                initBottomView(new String[]{}, R.string.s_start_diag);
            }
        }
        // Both paths set the title from CAN bus mode.
        setTitle(AppUtils.isCanBusMode(mContext) ? R.string.tool_item_name_canbus_test : R.string.obd_pin_check);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In multi-window mode the presenter is updated through onMultiWindowChange instead.
        if (!isMultiWindow) {
            presenter.onConfigChanged(mContext, newConfig);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The static field was set only in live mode, so a display-only screen must not null it.
        if (!fromVolBps) {
            ObdPinCheckFragment.instance = null;
        }
    }

    @Override
    public final void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        if (id == 0) {
            presenter.startObdPinCheck(getActivity());
        }
    }

    @Override
    public final void onMultiWindowChange(int percent, int windowSize) {
        super.onMultiWindowChange(percent, windowSize);
        // Example: a percent of 60 marks the presenter as small-window with a size of 60.
        presenter.updateMultiWindowState(mContext, percent < 100, percent);
    }

    // Voice command: starts the check or switches between passenger and heavy-duty vehicles;
    // text that matches none of these is returned unhandled.
    @Override
    public final String speechGotoModel(String text) {
        FragmentActivity activity = getActivity();
        // Matches when the spoken text is a substring of the start label, so a partial phrase also
        // starts the check.
        if (activity.getString(R.string.s_start_diag).contains(text)) {
            presenter.startObdPinCheck(activity);
        } else {
            boolean heavyDuty;
            if (text.contains(activity.getString(R.string.passenger_vehicle))) {
                // Passenger is tested first, so text naming both types picks passenger; either
                // switch discards the current selection before refreshVehicleType redraws.
                presenter.selection = null;
                presenter.selectionDetail = null;
                heavyDuty = false;
            } else {
                if (!text.contains(activity.getString(R.string.heavy_duty_vehicle))) {
                    return text;
                }
                presenter.selection = null;
                presenter.selectionDetail = null;
                heavyDuty = true;
            }
            presenter.isHdBps = heavyDuty;
            presenter.refreshVehicleType(activity);
        }
        // An empty result marks the command as consumed.
        return "";
    }
}

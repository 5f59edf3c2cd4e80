/*
 * Shows a two-choice setting that switches the Jiuzhang option on or off. The stored flag, which
 * defaults to on, is read when the activity is created and mirrored into the two radio buttons.
 * Each click on either button rewrites the flag, stores jiuzhang_note_done as true and refreshes
 * the buttons from the in-memory field.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public class JiuzhangSettingFragment extends BaseFragment implements View.OnClickListener {

    public RadioButton ra_activate;
    public RadioButton ra_deactivate;
    public boolean jiuzhangOnOrNot = true;

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.jiuzhang_set);
    }

    @Override
    public final int getSelectItem() {
        return 52;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing preference means enabled, which matches the field's initial value.
        jiuzhangOnOrNot = PreferenceHelper.getInstance(mContext).getBoolean("jiuzhang_on_or_not", true);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The buttons are looked up through the activity, so the fragment's inflated layout must
        // already be attached when this runs.
        ra_activate = (RadioButton) getActivity().findViewById(R.id.activate);
        ra_activate.setOnClickListener(this);
        ra_deactivate = (RadioButton) getActivity().findViewById(R.id.deactivate);
        ra_deactivate.setOnClickListener(this);
        updateRadioButtons();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_jiuzhang, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (view.getId() == R.id.activate) {
            // Either branch also stores jiuzhang_note_done as true, so any click on a button
            // writes it, even one that keeps the current value.
            jiuzhangOnOrNot = true;
            PreferenceHelper.getInstance(mContext).putBoolean("jiuzhang_on_or_not", jiuzhangOnOrNot);
            PreferenceHelper.getInstance(mContext).putBoolean("jiuzhang_note_done", true);
            updateRadioButtons();
        } else if (view.getId() == R.id.deactivate) {
            jiuzhangOnOrNot = false;
            PreferenceHelper.getInstance(mContext).putBoolean("jiuzhang_on_or_not", jiuzhangOnOrNot);
            PreferenceHelper.getInstance(mContext).putBoolean("jiuzhang_note_done", true);
            updateRadioButtons();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets both buttons explicitly from jiuzhangOnOrNot, so exactly one is checked and the UI
     * matches the field.
     */
    public final void updateRadioButtons() {
        if (jiuzhangOnOrNot) {
            ra_activate.setChecked(true);
            ra_deactivate.setChecked(false);
        } else {
            ra_activate.setChecked(false);
            ra_deactivate.setChecked(true);
        }
    }
}

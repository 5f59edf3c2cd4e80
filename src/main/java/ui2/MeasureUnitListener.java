/*
 * Applies a radio-button unit choice to a DiagInputFragment. The imperial button sets unitType to
 * 1 and the metric button sets it to 0. Each choice is saved under the "Measuresion" preference,
 * then the fragment's unit label is refreshed and the change is reported to Sensors Data.
 */
package ui2;

import app.util5.AppUtils;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class MeasureUnitListener implements RadioGroup.OnCheckedChangeListener {

    public final DiagInputFragment fragment;

    public MeasureUnitListener(DiagInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two unit buttons change the field and the preference. Any other id leaves both
        // unchanged but still refreshes the label and tracks the change.
        if (checkedId == R.id.radio_imperial) {
            fragment.unitType = 1;
            PreferenceHelper.getInstance(fragment.getActivity()).putInt("Measuresion", fragment.unitType);
        } else if (checkedId == R.id.radio_metric) {
            fragment.unitType = 0;
            PreferenceHelper.getInstance(fragment.getActivity()).putInt("Measuresion", fragment.unitType);
        }
        // The preference is written before this call, because updateUnitLabel reloads the unit
        // through AppUtils.getMeasureUnit instead of using the field just set.
        fragment.updateUnitLabel();
        // The tracking call comes after the state change and receives the same group and id.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

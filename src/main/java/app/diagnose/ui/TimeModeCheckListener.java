/*
 * Records the chosen time mode. When radio_12 or radio_24 is checked, that button's displayed text
 * is copied into the host's mlowValue; any other id leaves it unchanged. The change is tracked for
 * analytics in every case.
 */
package app.diagnose.ui;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TimeModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CompressorSmartPowerFragment host;

    public TimeModeCheckListener(CompressorSmartPowerFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_12:
                host.mlowValue = host.radio12.getText().toString();
                break;

            case R.id.radio_24:
                host.mlowValue = host.radio24.getText().toString();
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

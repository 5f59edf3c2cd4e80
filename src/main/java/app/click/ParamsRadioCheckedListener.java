package app.click;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sets channelConfig.mode to 1 when rb_state_open is checked and to 2 for any other button, and
 * enables the parameter views to match.
 */
public final class ParamsRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final CanAnalyzerParamsSettingView view;

    public ParamsRadioCheckedListener(CanAnalyzerParamsSettingView canAnalyzerParamsSettingView) {
        this.view = canAnalyzerParamsSettingView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_state_open) {
            final CanAnalyzerParamsSettingView view = this.view;
            // Views are re-enabled only on a change from mode 2, so re-checking the open state
            // does nothing.
            if (view.channelConfig.mode == 2) {
                view.channelConfig.mode = 1;
                this.view.baudRateView.setEnabled(true);
                this.view.canTypeView.setEnabled(true);
                this.view.resistanceView.setEnabled(true);
                this.view.pinView.setEnabled(true);
                this.view.ch2PinView.setEnabled(true);
                this.view.ch2CloseView.setEnabled(true);
                // With fixedChannel set, baud rate and CAN type stay disabled even in mode 1.
                if (this.view.fixedChannel) {
                    this.view.baudRateView.setEnabled(false);
                    this.view.canTypeView.setEnabled(false);
                }
            }
            // The return keeps the mode 2 branch below from running.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        CanAnalyzerParamsSettingView view2 = this.view;
        // Mode 2 disables all six views whatever fixedChannel is.
        if (view2.channelConfig.mode == 1) {
            view2.channelConfig.mode = 2;
            this.view.baudRateView.setEnabled(false);
            this.view.canTypeView.setEnabled(false);
            this.view.resistanceView.setEnabled(false);
            this.view.pinView.setEnabled(false);
            this.view.ch2PinView.setEnabled(false);
            this.view.ch2CloseView.setEnabled(false);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

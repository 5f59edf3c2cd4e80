/*
 * Radio-group listener that moves the setting view's params.openState between 1 and 2 and enables
 * or disables the six channel option controls to match. Checking rb_state_open moves the state
 * from 2 to 1 and enables the controls. Checking any other id moves it from 1 to 2 and disables
 * them.
 */
package app.click;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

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
            // The controls change only on an actual state change. Selecting open when openState is
            // already 1, or any value other than 2, leaves everything as it is.
            if (view.params.openState == 2) {
                view.params.openState = 1;
                this.view.cbChBaudRate.setEnabled(true);
                this.view.cbAgreementType.setEnabled(true);
                this.view.cbTerminalResistor.setEnabled(true);
                this.view.cbCanH.setEnabled(true);
                this.view.cbCanL.setEnabled(true);
                this.view.cbChDataBaudRate.setEnabled(true);
                // With fixPin set, baud rate and agreement type stay disabled even in the open
                // state, while the other four controls are enabled.
                if (this.view.fixPin) {
                    this.view.cbChBaudRate.setEnabled(false);
                    this.view.cbAgreementType.setEnabled(false);
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        // Every id other than rb_state_open takes this branch, including the -1 that RadioGroup
        // reports when its selection is cleared.
        CanAnalyzerParamsSettingView settingView = this.view;
        if (settingView.params.openState == 1) {
            settingView.params.openState = 2;
            this.view.cbChBaudRate.setEnabled(false);
            this.view.cbAgreementType.setEnabled(false);
            this.view.cbTerminalResistor.setEnabled(false);
            this.view.cbCanH.setEnabled(false);
            this.view.cbCanL.setEnabled(false);
            this.view.cbChDataBaudRate.setEnabled(false);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

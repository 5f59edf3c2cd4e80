package app.diagnose.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Sends the button whose title the spinner shows, with the inputs, as ItemToggleClickListener
 * does for a button of the row: the type byte is the button's index.
 */
public final class ActiveOkClickListener implements View.OnClickListener {
    public final MultiInputFragment owner;
    public final ArrayList<BasicButtonBean> buttons;
    public final TextView spinner;
    public final Button okButton;

    public ActiveOkClickListener(MultiInputFragment owner, ArrayList<BasicButtonBean> buttons, TextView spinner, Button okButton) {
        this.owner = owner;
        this.buttons = buttons;
        this.spinner = spinner;
        this.okButton = okButton;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (!owner.buttonsDisabled) {
            String title = spinner.getText().toString();
            int index = 0;
            for (int i = 0; i < buttons.size(); i++) {
                if (title.equals(buttons.get(i).getTitle())) {
                    index = i;
                    break;
                }
            }
            okButton.setEnabled(false);
            MultiInputFragment.collectInputs(owner);
            MultiInputFragment.sendInputData(owner, owner.inputValues, (byte) index);
            owner.buttonsDisabled = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

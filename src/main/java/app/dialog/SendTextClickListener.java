/*
 * Click handler that reads the current text of the owning InputDialog's inputField, passes it as a
 * String to onConfirmInput, then reports the click to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendTextClickListener implements View.OnClickListener {

    public final InputDialog owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.owner.onConfirmInput(this.owner.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SendTextClickListener(InputDialog owner) {
        this.owner = owner;
    }

}

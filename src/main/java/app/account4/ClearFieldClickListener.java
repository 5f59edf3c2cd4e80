/*
 * Handles the dismiss path of the binding tip dialog: it closes the dialog and resets the owner's
 * pending input, without sending any request.
 */
package app.account4;

import app.mine.BindingDialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearFieldClickListener implements View.OnClickListener {
    public final BindingDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BindingDialog bindingDialog = this.owner;
        bindingDialog.bindingTipDialog.dismiss();
        // An empty string rather than null is stored, so later reads of pendingInput get a
        // non-null value.
        bindingDialog.pendingInput = "";
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ClearFieldClickListener(BindingDialog bindingDialog) {
        this.owner = bindingDialog;
    }
}

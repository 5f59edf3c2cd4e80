/*
 * Click handler that dismisses the given BindingDialog's bindDialog, resets its inputValue to an
 * empty string and then records the click for analytics.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearAndDismissListener implements View.OnClickListener {
    public ClearAndDismissListener(BindingDialog fragment) {
        this.fragment = fragment;
    }

    public final BindingDialog fragment;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.bindDialog.dismiss();
        this.fragment.inputValue = "";
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

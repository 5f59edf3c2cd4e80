/*
 * Click handler for the registration prompt. Each tap calls the prompt's onOpenRegistration, then
 * passes the tapped view to the analytics auto-track helper once the prompt has handled it.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener4 implements View.OnClickListener {

    public final RegisterPrompt dialog;

    public ActionClickListener4(RegisterPrompt registerPrompt) {
        this.dialog = registerPrompt;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.onOpenRegistration();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

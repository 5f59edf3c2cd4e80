/*
 * Click listener that closes a VinInputDialog. requireNonNull makes a null dialog fail with
 * NullPointerException before dismiss is reached, and the click is then reported to the analytics
 * helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public final class DismissClickListener3 implements View.OnClickListener {
    public final VinInputDialog dialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Objects.requireNonNull(this.dialog);
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissClickListener3(VinInputDialog vinInputDialog) {
        this.dialog = vinInputDialog;
    }
}

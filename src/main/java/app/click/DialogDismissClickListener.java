/*
 * Click handler attached to a view of a CanAnalyzerParamsDialog: each click dismisses that dialog,
 * then reports the click for analytics. It holds only the dialog reference.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Closes a CanAnalyzerParamsDialog when the bound view is clicked.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final CanAnalyzerParamsDialog dialog;

    public DialogDismissClickListener(CanAnalyzerParamsDialog canAnalyzerDialog) {
        this.dialog = canAnalyzerDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The dialog is dismissed first, and the tracking call still runs afterwards on the same
        // click.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

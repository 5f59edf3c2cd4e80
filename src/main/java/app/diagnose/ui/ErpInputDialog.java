package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnoseController;
import app.dialog.MessageDialog;

/**
 * The "stop data collection" button of the title bar while the session collects data: after a
 * confirmation the collection ends and the screen leaves the diagnosis.
 */
public final class ErpInputDialog implements View.OnClickListener {
    public final DiagnoseBaseFragment fragment;

    public ErpInputDialog(DiagnoseBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final MessageDialog dialog = new MessageDialog(fragment.getActivity(), R.string.common_title_tips,
                R.string.stop_data_collection_confirm);
        dialog.setSecondButton(R.string.common_cancel, true, null);
        dialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiagnoseController.getInstance().collectingData = false;
                fragment.exitDiag();
            }
        });
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

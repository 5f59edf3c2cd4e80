package feedback;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * A tap on the data streams chosen for the feedback opens the report picker again, with the
 * chosen ones checked, to change the choice.
 */
public final class DialogDismissClickListener implements AdapterView.OnItemClickListener {
    public final SendDiagnosticLogActivity1 activity;

    public DialogDismissClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.showReportFilePicker();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}

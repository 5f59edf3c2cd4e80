/*
 * Resets a report search: clears the item's name and info fields and the owning fragment's VIN,
 * make and model fields. It then hides the delete button, using INVISIBLE so the button keeps its
 * layout space.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearFieldsClickListener implements View.OnClickListener {

    public final HistoricalReportFragment.ReportTypeItem holder;

    public ClearFieldsClickListener(HistoricalReportFragment.ReportTypeItem holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        holder.nameView.setText("");
        holder.infoView.setText("");
        holder.owner.vinText.setText("");
        holder.owner.makeText.setText("");
        holder.owner.modelText.setText("");
        holder.deleteButton.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

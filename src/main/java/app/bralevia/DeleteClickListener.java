/*
 * Per-row delete handler holding the adapter and the row's item. On click it calls dismissDialog
 * on the adapter's alert helper, then shows a delete confirmation whose DeleteConfirmListener
 * removes the record.
 */
package app.bralevia;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DeleteClickListener implements View.OnClickListener {
    public final ConditionDataInfo item;
    public final DataRecordAdapter adapter;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (adapter.alertHelper != null)
            adapter.alertHelper.dismissDialog();

        adapter.alertHelper.showConfirmMessage(adapter.context,
                adapter.context.getString(R.string.is_del_message), new DeleteConfirmListener(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Built in getView on every bind, so the item is the one the row currently shows.
     */
    public DeleteClickListener(DataRecordAdapter adapter, ConditionDataInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

}

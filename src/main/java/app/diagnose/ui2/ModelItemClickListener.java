/*
 * Handles picking a car type after a series was chosen. It stores the type's name and id on the
 * fragment, hides the area selector and the model list, and shows the series and type names joined
 * by a space.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.CarType;

/**
 * 当选中了某个车型后的回调。
 */
public class ModelItemClickListener implements AdapterView.OnItemClickListener {
    public final WantFeedbackFragment owner;

    public ModelItemClickListener(WantFeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarType item = (CarType) parent.getAdapter().getItem(position);
        owner.selectedTypeName = item.getTypeNameDesc();
        owner.modelId = item.getTypeId();
        owner.selectCarAreaRly.setVisibility(View.GONE);
        owner.modellistView.setVisibility(View.GONE);
        // selectedSeriesName was set by the earlier series click. If no series was chosen first,
        // the text begins with "null".
        owner.carBrandText.setText(owner.selectedSeriesName + " " + owner.selectedTypeName);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

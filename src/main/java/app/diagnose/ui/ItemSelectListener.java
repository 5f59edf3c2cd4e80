/*
 * Click handler for menu items that maps the clicked row's label text to an index through the
 * owner's titleIndexMap and opens that item.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemSelectListener implements View.OnClickListener {
    public final DiagnoseMenuFragment owner;

    public ItemSelectListener(DiagnoseMenuFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        String title = "";
        // The label is taken from the second child of a LinearLayout row. Any other view gives an
        // empty title, which is ignored unless the map holds an empty key.
        if (view instanceof LinearLayout) {
            title = "" + ((TextView) ((LinearLayout) view).getChildAt(1)).getText();
        }
        if (owner.titleIndexMap.containsKey(title)) {
            int index = owner.titleIndexMap.get(title);
            owner.onItemClick2(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Reacts to the fragment's ADAS switch by flipping between two layouts. Checked hides
 * functionList, moves the switch to the left edge and rescales the topology view's node geometry.
 * Unchecked shows functionList, restores the saved left margin and asks the topology view to
 * refreshLayout. Both branches then recompute the fragment's grid columns and report the click to
 * the analytics helper. It works directly on the fragment's public fields, so those views must
 * exist before the switch changes.
 */
package app.diagnose.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AdasSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment whose views and fields both branches change in place.
     */
    public final AdasSystemListFragment fragment;
    /**
     * The switch's own LayoutParams, changed and reapplied on every change, so only the left
     * margin differs between the two states.
     */
    public final RelativeLayout.LayoutParams layoutParams;

    public AdasSwitchListener(AdasSystemListFragment fragment, RelativeLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.functionList.setVisibility(View.GONE);
            fragment.adasSwitch.setBackgroundResource(R.drawable.adas_switch_on);
            // Left margin 0 while checked; the bottom margin dp_70 is the same in both branches.
            layoutParams.setMargins(0, 0, 0, (int) fragment.mContext.getResources().getDimension(R.dimen.dp_70));
            fragment.adasSwitch.setLayoutParams(layoutParams);
            ADASSysListTopoView adasSysListTopoView = fragment.topoView;
            if (adasSysListTopoView != null) {
                // Each size is turned into pixels with the display metrics, and the node sizes are
                // then divided by zoomScale; e.g. 120dp at density 2 is 240px, which gives a
                // nodeWidth of 120 at zoomScale 2.
                adasSysListTopoView . topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, adasSysListTopoView.context.getResources().getDisplayMetrics());
                adasSysListTopoView . nodeGap =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, adasSysListTopoView.context.getResources().getDisplayMetrics()) / adasSysListTopoView.zoomScale;
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, adasSysListTopoView.context.getResources().getDisplayMetrics());
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, adasSysListTopoView.context.getResources().getDisplayMetrics());
                adasSysListTopoView . nodeWidth =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, adasSysListTopoView.context.getResources().getDisplayMetrics()) / adasSysListTopoView.zoomScale;
                adasSysListTopoView . subNodeWidth =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, adasSysListTopoView.context.getResources().getDisplayMetrics()) / adasSysListTopoView.zoomScale;
                adasSysListTopoView . nodeHeight =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, adasSysListTopoView.context.getResources().getDisplayMetrics()) / adasSysListTopoView.zoomScale;
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, adasSysListTopoView.context.getResources().getDisplayMetrics());
                // computeLayout runs before invalidate so that the redraw uses the new sizes.
                adasSysListTopoView . computeLayout();
                adasSysListTopoView . invalidate();
            }
        } else {
            fragment.functionList.setVisibility(View.VISIBLE);
            fragment.adasSwitch.setBackgroundResource(R.drawable.adas_switch_off);
            // switchLeftMargin restores the horizontal offset that the checked state set to zero.
            layoutParams.setMargins(fragment.switchLeftMargin, 0, 0, (int) fragment.mContext.getResources().getDimension(R.dimen.dp_70));
            fragment.adasSwitch.setLayoutParams(layoutParams);
            ADASSysListTopoView adasSysListTopoView = fragment.topoView;
            if (adasSysListTopoView != null) {
                adasSysListTopoView . refreshLayout();
            }
        }
        // Runs after either branch, once functionList visibility is settled.
        fragment.updateGridColumns();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}

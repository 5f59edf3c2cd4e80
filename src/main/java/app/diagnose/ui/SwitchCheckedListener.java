/*
 * Switches SysListTopFragment between two layouts when its toggle changes. Checked gives the
 * switch a zero left margin and hides list_menu. Unchecked restores the stored left margin and
 * shows list_menu, and both states keep a dp_20 bottom margin. The inverse of the checked state is
 * saved as the systop_left preference. When the first page is current, the topology view is
 * rescaled and redrawn.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RelativeLayout.LayoutParams layoutParams;
    public final int marginLeft;
    public final SysListTopFragment owner;

    /**
     * layoutParams is changed in place and set back on the switch on each toggle. marginLeft is
     * the left margin used while list_menu is visible.
     */
    public SwitchCheckedListener(SysListTopFragment sysListTopFragment, RelativeLayout.LayoutParams layoutParams, int i) {
        this.owner = sysListTopFragment;
        this.layoutParams = layoutParams;
        this.marginLeft = i;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            SysListTopFragment sysListTopFragment = this.owner;
            sysListTopFragment.switchButton.setBackgroundResource(R.drawable.adas_switch_on);
            this.layoutParams.setMargins(0, 0, 0, (int) this.owner.mContext.getResources().getDimension(R.dimen.dp_20));
            this.owner.switchButton.setLayoutParams(this.layoutParams);
            this.owner.mContentView.findViewById(R.id.list_menu).setVisibility(View.GONE);
        } else {
            this.owner.switchButton.setBackgroundResource(R.drawable.adas_switch_off);
            this.layoutParams.setMargins(this.marginLeft, 0, 0, (int) this.owner.mContext.getResources().getDimension(R.dimen.dp_20));
            this.owner.switchButton.setLayoutParams(this.layoutParams);
            this.owner.mContentView.findViewById(R.id.list_menu).setVisibility(View.VISIBLE);
        }
        // Storing !isChecked means systop_left is true exactly when the menu is shown.
        PreferenceHelper.getInstance(this.owner.mContext).putBoolean("systop_left", !isChecked);
        // Only page 0 is refreshed. Scale, sizes and total height are recomputed before
        // invalidate, so the redraw uses values computed after the layout change.
        if (this.owner.viewPager.getCurrentItem() == 0) {
            this.owner.topoView.computeScale();
            this.owner.topoView.loadSizes();
            this.owner.topoView.computeTotalHeight();
            this.owner.topoView.invalidate();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}

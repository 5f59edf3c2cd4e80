/*
 * Radio-group listener for DistanceTargetFragment that turns the checked option into a
 * target-ranging code. It stores the code in the device context, refreshes the view through
 * updateView, and restarts the fragment's last PositionController with the stored value.
 */
package adas.ui2;

import android.widget.RadioGroup;

import com.belvorix.adas.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import controllers.PositionController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WheelSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final DistanceTargetFragment owner;
    public final Function0 updateView;

    public WheelSelectListener(final DistanceTargetFragment owner, final Function0 updateView) {
        super();
        this.owner = owner;
        this.updateView = updateView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final DistanceTargetFragment owner = this.owner;
        final Function0 updateView = this.updateView;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(updateView, "$updateView");
        Number n6;
        // license_plate maps to 1, front_windshield to 2 and front_wheel to 3; any other id gives
        // null, and only the tracking call below runs.
        if (checkedId == R.id.license_plate) {
            n6 = 1;
        } else if (checkedId == R.id.front_wheel) {
            n6 = 3;
        } else if (checkedId != R.id.front_windshield) {
            n6 = null;
        } else {
            n6 = 2;
        }
        if (n6 != null) {
            final int intValue = n6.intValue();
            // The code is stored before updateView runs, so the refreshed view reads the new
            // value.
            owner.getWaDeviceContext().setTargetRanging(intValue);
            updateView.invoke();
            final PositionController lastAction = owner.lastAction;
            if (lastAction != null) {
                // The position is read back from the context, not taken from intValue, so the
                // controller gets whatever the context holds after the set.
                lastAction.setPosition(owner.getWaDeviceContext().getTargetRanging());
                // start is called after setPosition, so the controller runs with the new target;
                // with no lastAction only the context and view change.
                lastAction.start();
            }
        }
        // Every change is tracked, including ids that map to no code.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

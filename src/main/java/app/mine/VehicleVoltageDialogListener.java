/*
 * Maps the two action ids from the voltage screen: 0 calls refreshVoltage, and 1 leaves the
 * screen.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;

import app.upload2.OnViewActionListener;

public final class VehicleVoltageDialogListener implements OnViewActionListener {
    public final VehicleVoltageFragment owner;

    public VehicleVoltageDialogListener(VehicleVoltageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(int viewId, View view) {
        switch (viewId) {
            case 0:
                owner.refreshVoltage();
                break;
            case 1:
                // With needConfirmExit set, exit goes through a ConfirmCloseCallback dialog
                // instead of going back at once; ids other than 0 and 1 are ignored.
                if (owner.needConfirmExit) {
                    new ConfirmCloseCallback(owner).showDialogWithListeners(owner.mContext,
                            R.string.mine_vehicle_voltage, R.string.vehicle_voltage_exit, true);
                } else {
                    owner.getActivity().onBackPressed();
                }
                break;
        }
    }
}

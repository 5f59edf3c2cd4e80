package app.workorder4;

import app.callback6.ActionListener;
import app.inspection.InspectionItemRegistry;

/**
 * What the custom item dialog of VehicleCheckFragment reports: once an item is saved (a new one
 * joins the registry's other items), the custom items grid is drawn again.
 */
public final class BaseActivityCallback implements ActionListener {
    public final VehicleCheckFragment fragment;

    public BaseActivityCallback(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onComplete() {
        if (fragment.customItemAdapter != null) {
            fragment.customItemAdapter.items = InspectionItemRegistry.getInstance().otherItems;
            fragment.customItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCode(int color) {
    }
}

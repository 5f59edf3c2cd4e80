/*
 * Sends the fragment's input values together with a byte made from the clicked view's id, then
 * locks out further clicks. All button views are disabled before sending. After that, the
 * buttonsDisabled flag makes later clicks only record analytics, and this listener never clears
 * the flag.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemToggleClickListener implements View.OnClickListener {
    public final MultiInputFragment owner;

    public ItemToggleClickListener(MultiInputFragment multiInputFragment) {
        this.owner = multiInputFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (this.owner.buttonsDisabled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        for (int i = 0; i < this.owner.buttonViews.size(); i++) {
            this.owner.buttonViews.get(i).setEnabled(false);
        }
        byte b = ByteHexHelper.intToHexByte(view.getId());
        // collectInputs runs first, then sendInputData reads owner.inputValues along with the id
        // byte.
        MultiInputFragment.collectInputs(this.owner);
        MultiInputFragment.sendInputData(this.owner, this.owner.inputValues, b);
        this.owner.buttonsDisabled = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

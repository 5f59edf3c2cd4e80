package app.diagnose.ui;

import android.view.View;
import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Full-screen box of a TpmsFunctionFragment2: checked hides the tyre image, unchecked shows it again.
 */
public final class fullscreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TpmsFunctionFragment2 owner;

    public fullscreenCheckedListener(TpmsFunctionFragment2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.carTiresImage.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        owner.fullscreenCheck.setBackground(ContextCompat.getDrawable(owner.mContext,
                isChecked ? R.drawable.full_screen_img_off : R.drawable.full_screen_img));
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}

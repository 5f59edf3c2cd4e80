/*
 * Listener bound to the TPMS fragment's full-screen check box. Each change is applied straight to
 * the owner's views and then reported to the analytics helper.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Hides the tyre image layout when the full-screen box is checked and shows it
 * again when unchecked, switching the box background accordingly.
 */
public final class FullScreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TpmsFunctionFragment owner;

    public FullScreenToggleListener(TpmsFunctionFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        TpmsFunctionFragment owner = this.owner;
        // Checked means full screen. GONE rather than INVISIBLE makes the tyre layout stop taking
        // space, so the other views can use it. The box then shows the off image.
        if (isChecked) {
            owner.cartireImageLayout.setVisibility(View.GONE);
            owner.fullScreenBox.setBackground(ContextCompat.getDrawable(owner.mContext, R.drawable.full_screen_img_off));
        } else {
            owner.cartireImageLayout.setVisibility(View.VISIBLE);
            owner.fullScreenBox.setBackground(ContextCompat.getDrawable(owner.mContext, R.drawable.full_screen_img));
        }
        // This runs after both branches, so every toggle is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}

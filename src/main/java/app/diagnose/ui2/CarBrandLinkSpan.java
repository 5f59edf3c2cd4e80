/*
 * Styles a clickable span in text as red link text with no underline, taking the colour from the
 * hosting fragment's resources. Its click handler only reports the tap to the analytics helper and
 * does not navigate.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CarBrandLinkSpan extends ClickableSpan {

    public final WantFeedbackFragment activity;

    public CarBrandLinkSpan(WantFeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link colour and underline first, and the two calls
        // after it override both.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.red));
        ds.setUnderlineText(false);
    }
}

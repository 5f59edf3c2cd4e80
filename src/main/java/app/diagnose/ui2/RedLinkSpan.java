/*
 * Clickable text span for the feedback fragment. It draws its text in red with no underline, and a
 * click only records an analytics event.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RedLinkSpan extends ClickableSpan {

    public final WantFeedbackFragment host;

    public RedLinkSpan(WantFeedbackFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call first applies the default link color and underline, and the two lines
        // after override them, so this order must stay.
        super.updateDrawState(ds);
        ds.setColor(host.getResources().getColor(R.color.red));
        ds.setUnderlineText(false);
    }
}

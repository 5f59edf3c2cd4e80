/*
 * Clickable span for WantFeedbackFragment text, drawn in the red color resource with no underline;
 * its click only reports to analytics.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NoUnderlineClickSpan extends ClickableSpan {
    public final WantFeedbackFragment owner;

    public NoUnderlineClickSpan(WantFeedbackFragment wantFeedbackFragment) {
        this.owner = wantFeedbackFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The base call sets the default link style first, and the color and underline set after
        // it override that style.
        super.updateDrawState(paint);
        paint.setColor(owner.getResources().getColor(R.color.red));
        paint.setUnderlineText(false);
    }
}

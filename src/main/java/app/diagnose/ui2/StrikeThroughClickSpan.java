/*
 * Clickable span whose click only reports to analytics and whose drawing shows the text in black
 * with a strike-through instead of the usual link underline.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StrikeThroughClickSpan extends ClickableSpan {

    public final VersionSelectHolder owner;

    public StrikeThroughClickSpan(VersionSelectHolder owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super sets the default link color and underline first; the lines below override both, so
        // this call must stay before them.
        super.updateDrawState(paint);
        // The color comes from the fragment's resources, which need it attached; when it is not,
        // the span keeps the default link look.
        if (this.owner.fragment.isAdded()) {
            paint.setColor(this.owner.fragment.getResources().getColor(R.color.black));
            paint.setStrikeThruText(true);
            paint.setUnderlineText(false);
        }

    }
}

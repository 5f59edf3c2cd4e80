/*
 * Styles a text link in the orange color resource without an underline; a click is only reported
 * to the analytics tracker.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OrangeClickableSpan extends ClickableSpan {
    public final LinkSpanHolder holder;

    public OrangeClickableSpan(LinkSpanHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // While the holder's fragment is not added, its resources are not read and the default
        // link style from super stays.
        if (holder.fragment.isAdded()) {
            ds.setColor(holder.fragment.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }
    }
}

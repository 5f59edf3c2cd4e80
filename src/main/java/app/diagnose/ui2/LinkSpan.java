/*
 * Clickable text span whose click only reports to the analytics helper. While the holder's host
 * fragment is added, the link is drawn in the orange color resource with no underline; otherwise
 * ClickableSpan's default link style stays.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LinkSpan extends ClickableSpan {
    public final LinkSpanHolder fragment;

    public LinkSpan(LinkSpanHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Checked because a fragment that is not attached to an activity throws when asked for its
        // resources.
        if (fragment.hostFragment.isAdded()) {
            ds.setColor(fragment.hostFragment.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }
    }

}

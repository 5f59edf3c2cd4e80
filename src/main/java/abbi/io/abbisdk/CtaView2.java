/*
 * Wraps a call-to-action area in a relative layout that forwards presses to a FormElementListener,
 * which can read back its CTA text and ids. A normal click ends in onCtaClicked. When app
 * accessibility mode is enabled, an accessibility click event does too. The setters only store
 * values, which the listener reads when a press arrives.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CtaView2 extends RelativeLayout implements FormElement, CtaSource {
    private String cta;
    private long ctaId;
    private long promotionId;
    private FormElementListener ctaListener;
    private boolean appAccessibilityEnabled;

    public CtaView2(Context context) {
        super(context);

        // The click listener is attached at construction, so clicks are forwarded as soon as a
        // listener is set.
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener, a click is only tracked and not forwarded.
                if (ctaListener != null)
                    ctaListener.onCtaClicked(CtaView2.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The super result is discarded; this method returns true only when it handles the click
        // itself.
        super.dispatchPopulateAccessibilityEvent(event);

        // with accessibility services on, a click event is treated as a CTA press
        if (appAccessibilityEnabled && ctaListener != null && event.getEventType() ==
                AccessibilityEvent.TYPE_VIEW_CLICKED && Build.VERSION.SDK_INT > 24) {
            this.ctaListener.onCtaClicked(this);
            return true;
        }

        return false;
    }

    @Override
    public String getCta() {
        return cta;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setAppAccessibilityEnabled(boolean appAccessibilityEnabled) {
        this.appAccessibilityEnabled = appAccessibilityEnabled;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    public void setCtaListener(FormElementListener ctaAction) {
        this.ctaListener = ctaAction;
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        setEnabled(enabled);
        // A disabled view is drawn at 40% opacity.
        setAlpha(enabled ? 1 : .4f);
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }
}

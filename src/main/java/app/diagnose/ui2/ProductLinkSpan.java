package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;
import app.util5.UrlUtils;

/**
 * Underlined link span that opens the add-on module product page.
 */

public final class ProductLinkSpan extends ClickableSpan {
    public final DiagnoseFragment fragment;

    /**
     * super sets the default link paint first; the color is then replaced with the theme's
     * lanvoria_text_color attribute.
     */
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(AppUtils.getAttrColor(this.fragment.mContext, R.attr.lanvoria_text_color));
        textPaint.setUnderlineText(true);
    }

    public ProductLinkSpan(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The product page opens first; the click is then reported to analytics.
     */
    @SensorsDataInstrumented
    public final void onClick(View view) {
        UrlUtils.openUrlInTab(this.fragment.getActivity(), "https://shop.example/product-page/add-on-module");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

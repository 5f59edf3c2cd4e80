/*
 * Styles a clickable span as a blue underlined link tied to a SoftwareDetailFragment, whose
 * resources supply the color; a click only reports the view to the analytics tracker.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 蓝色带下划线的链接样式
 */
public final class ActivityLinkSpan extends ClickableSpan {
    public final SoftwareDetailFragment activity; // 保存外部类实例的引用

    public ActivityLinkSpan(SoftwareDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Fragment.getResources() needs an attached host, so while the fragment is detached the
        // span keeps the default link paint from super.
        if(activity.isAdded()){//返回对象是否已添加到Activity
            // 设置链接的颜色
            ds.setColor(activity.getResources().getColor(R.color.myBlue));
            // 设置链接的下划线
            ds.setUnderlineText(true);
        }
    }
}

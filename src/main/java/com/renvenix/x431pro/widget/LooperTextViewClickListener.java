/*
 * When the looping text view is clicked and holds text entries, opens an AdNoteDialog over the ad
 * references at an index derived from the view's current position. The click is tracked in every
 * case.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity.BaseActivityItemHolder;
import app.dialog.AdNoteDialog;
import app.common.AppConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LooperTextViewClickListener implements View.OnClickListener {
    public final LooperTextView looperView;

    public LooperTextViewClickListener(LooperTextView looperView) {
        this.looperView = looperView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (looperView.textList != null && !looperView.textList.isEmpty()) {
            // The current index is shifted back by 2 and then wrapped by the entry count; for
            // example, currentIndex 5 with 3 entries gives (5 - 2) % 3 = 0.
            int index = (looperView.currentIndex - 2) % looperView.textList.size();
            // The view's item click listener must be a BaseActivityItemHolder, since its activity
            // hosts the dialog.
            BaseActivityItemHolder holder = (BaseActivityItemHolder) looperView.onItemClickListener;
            new AdNoteDialog(holder.activity, AppConfig.adRefs, index).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
